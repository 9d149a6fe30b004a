/*
 * Wraps a TravelerInfoDao in one shared TravelerRepository for adding, updating, deleting and
 * looking up travelers by id or document number, and for handling temporary and retained travelers
 * as separate groups. Every method forwards to exactly one DAO call and returns its result
 * unchanged.
 */
package gov.evvetia.pspd.mpc.repositories;

import gov.evvetia.pspd.mpc.data.TravelerInfo;
import gov.evvetia.pspd.mpc.data.TravelerInfoDao;

import java.util.List;

public class TravelerRepository {
    private TravelerInfoDao travelerInfoDao;
    private static TravelerRepository instance;

    private TravelerRepository(TravelerInfoDao travelerInfoDao) {
        this.travelerInfoDao = travelerInfoDao;
    }

    /**
     * Creates the instance on the first call only; the DAO argument of every later call is
     * ignored.
     */
    public static TravelerRepository getInstance(TravelerInfoDao travelerInfoDao) {
        if (instance == null) {
            instance = new TravelerRepository(travelerInfoDao);
        }

        return instance;
    }

    public void addTraveler(TravelerInfo travelerInfo) {
        travelerInfoDao.insertTraveler(travelerInfo);
    }

    public void updateTraveler(TravelerInfo travelerInfo)
    {
        travelerInfoDao.updateTraveler(travelerInfo);
    }

    public void deleteTravelerByID(String travID)
    {
        travelerInfoDao.deleteTravelerByID(travID);
    }

    public void deleteAllTravelers()
    {
        travelerInfoDao.deleteAllTravelers();
    }

    public TravelerInfo getTravelerByID(String travelerId) {
        return travelerInfoDao.loadTravelerByID(travelerId);
    }

    /**
     * Returns a single traveler for a document number, while loadTravelersByDocumentNumber below
     * also takes a document type and returns a list.
     */
    public TravelerInfo getTravelerByDocumentNumber(String documentNumber) {
        return travelerInfoDao.loadTravelerByDocumentNumber(documentNumber);
    }

    public List<TravelerInfo> loadTravelersByDocumentNumber(String documentType, String documentNumber) {
        return travelerInfoDao.loadTravelersByDocumentNumber(documentType, documentNumber);
    }

    public List<TravelerInfo> getAllTravelers() {
        return travelerInfoDao.loadAllTravelers();
    }

    public List<TravelerInfo> getTemporaryTravelers() {
        return travelerInfoDao.getTemporaryTravelers();
    }

    public void deleteTemporaryTravelers() {
        travelerInfoDao.deleteTemporaryTravelers();
    }

    /**
     * Named differently from the DAO method it calls, getAllRetainedTravelers.
     */
    public List<TravelerInfo> getAllRetainTravelers() { return travelerInfoDao.getAllRetainedTravelers();}
}
