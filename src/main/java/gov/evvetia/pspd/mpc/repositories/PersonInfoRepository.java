/*
 * Gives one process-wide object for reading and changing person records through a PersonInfoDao,
 * including the primary profile, additional people and people joined with their documents. Each
 * method passes its argument to the matching DAO call and returns its result; updatePerson alone
 * also raises the GroupManager data-updated flag once the DAO call returns.
 */
package gov.evvetia.pspd.mpc.repositories;

import gov.evvetia.pspd.mpc.data.PersonInfo;
import gov.evvetia.pspd.mpc.data.PersonInfoDao;
import gov.evvetia.pspd.mpc.data.PersonWithDocuments;
import gov.evvetia.pspd.mpc.utilities.managers.GroupManager;

import java.util.List;

public class PersonInfoRepository {
    private PersonInfoDao personInfoDao;
    public static PersonInfoRepository instance;

    private PersonInfoRepository(PersonInfoDao personInfoDao) {
        this.personInfoDao = personInfoDao;
    }

    /**
     * Later calls return the first instance and ignore the DAO passed in.
     */
    public static PersonInfoRepository getInstance(PersonInfoDao personInfoDao)
    {
        if (instance == null)
            instance = new PersonInfoRepository(personInfoDao);
        return instance;
    }

    public long addPerson(PersonInfo personInfo) {
        return personInfoDao.insertPerson(personInfo);
    }

    public void updatePerson(PersonInfo personInfo) {
        // The flag is raised only here, not by add or delete, and only after the DAO update
        // returns; if the DAO throws, the flag stays as it was.
        personInfoDao.updatePerson(personInfo);
        //Set boolean - Making changes to data
        GroupManager.getInstance().setDataUpdated(true);
    }

    public void deletePersonById(long id) {
        personInfoDao.deletePersonById(id);
    }

    public void deleteAllPeople()
    {
        personInfoDao.deleteAllPeople();
    }

    public PersonInfo getPersonById(long id) {
        return personInfoDao.getPersonById(id);
    }

    public List<PersonInfo> getPeople() {
        return personInfoDao.getAllPeople();
    }

    public List<PersonInfo> getAdditionalPeople() {
        return personInfoDao.getAdditionalPeople();
    }

    public List<PersonWithDocuments> getPersonWithDocuments(long personId) { return  personInfoDao.getPersonWithDocuments(personId); }

    public List<PersonWithDocuments> getPeopleWithDocuments() {  return personInfoDao.getAllPeopleDocuments(); }

    public PersonInfo getPrimaryProfile()
    {
        return personInfoDao.getPrimaryProfile();
    }
}
