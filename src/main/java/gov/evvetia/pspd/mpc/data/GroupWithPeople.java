/*
 * Holds one group with the people linked to it and turns that list into display text and an id
 * list. Room fills group from the group row and fills people through the link table. The helpers
 * below only read that list, except that the summary sorts it in place.
 */
package gov.evvetia.pspd.mpc.data;

import android.content.Context;

import androidx.room.Embedded;
import androidx.room.Junction;
import androidx.room.Relation;

import gov.evvetia.pspd.mpc.R;

import java.util.ArrayList;
import java.util.List;

public class GroupWithPeople {
    @Embedded
    public Group group;

    /**
     * Members are found by matching the group's groupId to link rows, then each link's personId to
     * a person's id.
     */
    @Relation(
            entity = PersonInfo.class,
            parentColumn = "groupId",
            entityColumn = "id",
            associateBy = @Junction(
                    value = GroupPersonCrossRef.class,
                    parentColumn = "groupId",
                    entityColumn = "personId"
            )
    )
    public List<PersonInfo> people = new ArrayList<>();

    /**
     * Builds a short label with at most three names. For example, five members with one primary
     * give the primary label, then the first names of the two members whose full names sort first,
     * then ", +2 more". A null or empty list gives the no_members string.
     */
    public String getPeopleSummary(Context context) {
        if (people == null || people.isEmpty()) {
            return context.getString(R.string.no_members);
        }

        // Sort to ensure primary person comes first
        people.sort((p1, p2) -> {
            if (p1.isPrimary) return -1;
            if (p2.isPrimary) return 1;
            return p1.getFullName().compareToIgnoreCase(p2.getFullName());
        });

        int totalPeople = people.size();
        StringBuilder summary = new StringBuilder();

        for (int i = 0; i < Math.min(totalPeople, 3); i++) {
            if (people.get(i).isPrimary) {
                // The primary member is shown as the primary_profile_you string, with its
                // parentheses turned into spaces and the ends trimmed.
                summary.append(context.getString(R.string.primary_profile_you).replace('(', ' ').replace(')', ' ').trim());
            } else {
                summary.append(people.get(i).firstName);
            }
            if (i < Math.min(totalPeople, 3) - 1) {
                summary.append(", ");
            }
        }

        if (totalPeople > 3) {
            summary.append(", +")
                    .append(totalPeople - 3)
                    .append(" more");
        }

        return summary.toString();
    }

    public boolean hasPeople() {
        return people != null && !people.isEmpty();
    }

    /**
     * Returns the ids in the list's current order, which is the sorted order if the summary ran
     * first; a null or empty list gives an empty list.
     */
    public ArrayList<Long> getPeopleIds() {
        ArrayList<Long> personIds = new ArrayList<>();
        if (people != null && !people.isEmpty()) {
            for (PersonInfo person : people) {
                personIds.add(person.id);
            }
        }
        return personIds;
    }

}
