/*
 * Saves one person through PersonInfoViewModel, adds two documents for the returned id through
 * DocumentViewModel, and reads them back both as a joined PersonWithDocuments list and by person
 * id. Both view models come from InjectorUtils factories on the Robolectric application and are
 * built after AppTestSupport.newProcess().
 */
package gov.evvetia.pspd.mpc.data;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import gov.evvetia.pspd.mpc.AppTestSupport;
import gov.evvetia.pspd.mpc.utilities.InjectorUtils;
import gov.evvetia.pspd.mpc.viewmodels.DocumentViewModel;
import gov.evvetia.pspd.mpc.viewmodels.PersonInfoViewModel;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/** A person with two documents, saved and read back the way the app's screens do it. */
@RunWith(RobolectricTestRunner.class)
public class PersonDocumentsTest {

    @Test
    public void personWithTwoDocumentsIsSavedAndReadBack() throws Exception {
        AppTestSupport.newProcess();
        Application app = RuntimeEnvironment.getApplication();
        PersonInfoViewModel people = InjectorUtils.providePersonInfoViewModalFactory(app).create(PersonInfoViewModel.class);
        DocumentViewModel documents = InjectorUtils.provideDocumentViewModalFactory(app).create(DocumentViewModel.class);

        PersonInfo person = new PersonInfo();
        person.firstName = "Ada";
        person.lastName = "Lovelace";
        // The id returned here is the only link between the person and the two documents added
        // next.
        long personId = people.addPerson(person);
        documents.addDocument(document(personId, "P", 1));
        // The passport ("P", number X1) expires in one year and the "IP" document (number X5) in
        // five.
        documents.addDocument(document(personId, "IP", 5));

        List<PersonWithDocuments> read = people.getPersonWithDocuments(personId);
        assertEquals(1, read.size());
        assertEquals("Ada", read.get(0).personInfo.firstName);
        List<DocumentInfo> docs = read.get(0).documentInfoList;
        assertEquals(2, docs.size());
        // the passport sorts first, as the primary document
        assertEquals("P", docs.get(0).documentType);
        // After the ordering check this is the "IP" document, which must carry the same person id.
        assertEquals(personId, docs.get(1).personId);
        // The same two documents must also come back through DocumentViewModel alone, apart from
        // the joined read.
        assertEquals(2, documents.getDocumentByPersonId(personId).size());
    }

    private static DocumentInfo document(long personId, String type, int years) {
        Calendar expiry = Calendar.getInstance();
        // Expiry is counted from now, so years 5 gives a date five years ahead; the document
        // number is "X" plus years.
        expiry.add(Calendar.YEAR, years);
        Date date = expiry.getTime();
        return new DocumentInfo(0, personId, "Ada", "Lovelace", "X" + years, type, "USA", date, "F",
                new Date(0), null, "01/01/1970", null);
    }
}
