/*
 * Wraps PersonInfoRepository and keeps the static personInfoList as a cache of all people, shared
 * by every instance. Add, update and delete reload the whole list from the repository, getPeople
 * serves the list while it is non-empty, and deleteAllPeople empties it. getPersonWithDocuments
 * and getPeopleWithDocuments sort each person's documents with DocumentInfo.compare, while
 * getPrimaryPersonWithDocuments does not.
 */
package gov.evvetia.pspd.mpc.viewmodels;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import gov.evvetia.pspd.mpc.data.DocumentInfo;
import gov.evvetia.pspd.mpc.data.PersonInfo;
import gov.evvetia.pspd.mpc.data.PersonWithDocuments;
import gov.evvetia.pspd.mpc.repositories.PersonInfoRepository;

import java.util.ArrayList;
import java.util.List;

public class PersonInfoViewModel extends AndroidViewModel {
    private PersonInfoRepository personInfoRepository;
    /**
     * getPeople hands callers this very list, so edits made on a returned PersonInfo show up in
     * the cache too.
     */
    public static ArrayList<PersonInfo> personInfoList = new ArrayList<>();

    PersonInfoViewModel(Application application, PersonInfoRepository personInfoRepository) {
        super(application);
        this.personInfoRepository = personInfoRepository;
    }

    public long addPerson(PersonInfo person) {
        long index = personInfoRepository.addPerson(person);
        personInfoList = new ArrayList<>(personInfoRepository.getPeople());
        return index;
    }

    public void updatePerson(PersonInfo person) {
        personInfoRepository.updatePerson(person);
        personInfoList = new ArrayList<>(personInfoRepository.getPeople());
    }

    public PersonInfo getPersonById(long id) {
        return personInfoRepository.getPersonById(id);
    }

    /**
     * Deletes in the repository, then reloads personInfoList.
     */
    public void deletePersonById(long id) {
        personInfoRepository.deletePersonById(id);
        personInfoList = new ArrayList<>(personInfoRepository.getPeople());
    }

    /**
     * An empty cache counts as not loaded, so with no people stored, each call goes back to the
     * repository.
     */
    public List<PersonInfo> getPeople() {
        if (!personInfoList.isEmpty()) {
            return personInfoList;
        }
        personInfoList = new ArrayList<>(personInfoRepository.getPeople());
        return personInfoList;
    }

    public List<PersonWithDocuments> getPersonWithDocuments(long id) {
        List<PersonWithDocuments> p = personInfoRepository.getPersonWithDocuments(id);
        for (PersonWithDocuments personWithDocuments : p) {
            List<DocumentInfo> documentInfoList = personWithDocuments.documentInfoList;
            // Sorts the list in place; assigning it back to documentInfoList changes nothing.
            documentInfoList.sort((docA, docB) -> (docA.compare(docB, getApplication().getApplicationContext())));
            personWithDocuments.documentInfoList = documentInfoList;
        }

        return p;
    }

    public List<PersonWithDocuments> getPeopleWithDocuments() {
        List<PersonWithDocuments> p = personInfoRepository.getPeopleWithDocuments();
        for (PersonWithDocuments personWithDocuments : p) {
            List<DocumentInfo> documentInfoList = personWithDocuments.documentInfoList;
            documentInfoList.sort((docA, docB) -> (docA.compare(docB, getApplication().getApplicationContext())));
            personWithDocuments.documentInfoList = documentInfoList;
        }
        return p;
    }

    public void deleteAllPeople() {
        personInfoRepository.deleteAllPeople();
        personInfoList.clear();
    }

    /**
     * Goes to the repository directly and neither reads nor updates personInfoList.
     */
    public PersonInfo getPrimaryProfile() {
        return personInfoRepository.getPrimaryProfile();
    }

    public List<PersonInfo> getAdditionalPeople() {
        return personInfoRepository.getAdditionalPeople();
    }

    /**
     * Returns the first person flagged isPrimary, or null when none is; the documents are not
     * sorted here.
     */
    public PersonWithDocuments getPrimaryPersonWithDocuments() {
        List<PersonWithDocuments> people = personInfoRepository.getPeopleWithDocuments();
        for (PersonWithDocuments p : people) {
            if (p.personInfo.isPrimary) {
                return p;
            }
        }
        return null;
    }

    /**
     * Works on the cached people, so clearing onTrip on each object keeps the cache in step with
     * the repository; people already off trip are not written.
     */
    public void clearTripStatus() {
        List<PersonInfo> people = getPeople();
        for (PersonInfo p : people) {
            if (p.onTrip) {
                p.onTrip = false;
                personInfoRepository.updatePerson(p);
            }
        }
    }
}
