/*
 * Exposes receipt records through a single shared ReceiptRepository backed by a ReceiptInfoDao,
 * with lookups by trip id and by traveler id plus trip id. Each method forwards straight to one
 * DAO call, adding no caching or checks of its own.
 */
package gov.evvetia.pspd.mpc.repositories;

import gov.evvetia.pspd.mpc.data.ReceiptInfo;
import gov.evvetia.pspd.mpc.data.ReceiptInfoDao;

import java.util.List;

public class ReceiptRepository
{
    private ReceiptInfoDao receiptInfoDao;
    private static ReceiptRepository instance;

    private ReceiptRepository(ReceiptInfoDao receiptInfoDao) {
        this.receiptInfoDao = receiptInfoDao;
    }

    /**
     * Only the first call's DAO is kept; a later call with a different DAO still returns the
     * instance built from the first.
     */
    public static ReceiptRepository getInstance(ReceiptInfoDao receiptInfoDao)
    {
        if(instance == null)
        {
            instance = new ReceiptRepository(receiptInfoDao);
        }

        return instance;
    }

    public void addReceipt(ReceiptInfo info)
    {
        receiptInfoDao.insertReceipt(info);
    }

    public void updateReceipt(ReceiptInfo info)
    {
        receiptInfoDao.updateReceipt(info);
    }

    public void deleteReceipt(ReceiptInfo info)
    {
        receiptInfoDao.deleteReceipt(info);
    }

    public void deleteAllReceipts()
    {
        receiptInfoDao.deleteAllReceipts();
    }

    public ReceiptInfo loadReceiptForTraveler(String travelerId, int tripID)
    {
        return receiptInfoDao.loadReceipt(travelerId, tripID);
    }

    /**
     * Keyed by trip id alone rather than by a receipt object like the other delete methods.
     */
    public void deleteQRCodeForTrip(int tripId)
    {
        receiptInfoDao.deleteQRCodeForTrip(tripId);
    }

    public ReceiptInfo getReceipt(int tripId){
        return receiptInfoDao.getReceipt(tripId);
    }

    public List<ReceiptInfo> getReceiptsWithTripId(int tripId) {
        return receiptInfoDao.getReceiptsWithTripId(tripId);
    }
}
