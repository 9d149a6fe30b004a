/*
 * Runs one-off data fixes against the app database, each on its own background thread. Each method
 * starts a single-thread executor, queues one task and shuts the executor down at once. shutdown
 * still lets the queued task finish, and the caller returns without waiting, so nothing here
 * reports when a migration is done. The fixes fill in date strings from stored dates and give
 * groups a display order.
 */
package gov.evvetia.pspd.mpc.models;

import android.util.Log;

import gov.evvetia.pspd.mpc.data.AppDatabase;
import gov.evvetia.pspd.mpc.data.DocumentInfo;
import gov.evvetia.pspd.mpc.data.GroupWithPeople;
import gov.evvetia.pspd.mpc.data.PersonInfo;
import gov.evvetia.pspd.mpc.utilities.DateUtils;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/*
 * Background data migrations that fill in the string date columns
 * and the group display order for existing rows.
 */
public class Migrations {

    /* Fill in the DOB string for people that only have the DOB date */
    public static void migrateExistingDobs(AppDatabase db) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {
        List<PersonInfo> people = db.personInfoDao().getAllPeople();
        for (PersonInfo person : people) {
            // Only people with a date but no string are touched, so running this again changes
            // nothing.
            if (person.dateOfBirth != null && person.dobString == null) {
                person.dobString = DateUtils.convertToStringFormat(person.dateOfBirth);
                Log.d("DATE", "migrateExistingDobs: " + person.dobString);
                db.personInfoDao().updatePerson(person);
            }
        }
        });
        // Calling shutdown right after execute lets the queued task run to completion and then
        // releases the thread.
        executor.shutdown();
    }

    public static void migrateExistingDocumentDates(AppDatabase db) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {
            List<DocumentInfo> documents = db.documentInfoDao().getAllDocuments();
            for (DocumentInfo document : documents) {
                // The two fields are filled independently, so a document missing only its expiry
                // string still gets one.
                if (document.dateOfBirth != null && document.dobString == null) {
                    document.dobString = DateUtils.convertToStringFormat(document.dateOfBirth);
                    Log.d("DATE", "migrateExistingDocumentDates: " + "dob " + document.dobString);
                }
                if (document.expirationDate != null && document.expiryString == null) {
                    document.expiryString = DateUtils.convertToStringFormat(document.expirationDate);
                    Log.d("DATE", "migrateExistingDocumentDates: " + "expiry " + document.expiryString);
                }
                // Every document is written back, including ones where neither field changed.
                db.documentInfoDao().updateDocument(document);
            }
        });
        executor.shutdown();
    }

    public static void migrateAddDisplayOrder(AppDatabase db) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {
            List<GroupWithPeople> groups = db.groupDao().getAllGroupsWithPeople();
            for (GroupWithPeople group : groups) {
                // -1 marks a group with no order yet, and each such group takes its own id as its
                // order, so group 7 gets order 7. toIntExact throws ArithmeticException for an id
                // beyond the int range, which ends the task and leaves later groups unchanged.
                if (group.group.getDisplayOrder() == -1) {
                    group.group.setDisplayOrder(Math.toIntExact(group.group.getGroupId()));
                    Log.d("DATE", "migrateDisplayOrder: " + group.group.getDisplayOrder());
                    // The group is saved together with its member ids.
                    db.groupDao().updateGroupWithMembers(group.group, group.getPeopleIds());
                }
            }
        });
        executor.shutdown();
    }

}
