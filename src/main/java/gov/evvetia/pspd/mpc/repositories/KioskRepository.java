/*
 * Serves kiosk records from a KioskInfoDao through one shared repository that also caches the full
 * kiosk list and carries a timestamp for deciding when that cache is stale. getAllKiosks fills the
 * cache on first use, while getKioskList and getKioskByID always query the DAO.
 */
package gov.evvetia.pspd.mpc.repositories;

import gov.evvetia.pspd.mpc.data.KioskInfo;
import gov.evvetia.pspd.mpc.data.KioskInfoDao;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class KioskRepository
{
    private final KioskInfoDao kioskInfoDao;
    private static KioskRepository instance;

    private List<KioskInfo> kioskInfos;
    /**
     * Not set by getAllKiosks; until setUpdatedDate is called it stays null and isExpired returns
     * true.
     */
    private Date updatedDate;

    private KioskRepository(KioskInfoDao kioskInfoDao) {
        this.kioskInfoDao = kioskInfoDao;
    }

    public static KioskRepository getInstance(KioskInfoDao kioskInfoDao) {
        if (instance == null)
            instance = new KioskRepository(kioskInfoDao);
        return instance;
    }

    public List<KioskInfo> getKioskList(String port) {
        return kioskInfoDao.loadKioskInfoList(port);
    }

    public List<KioskInfo> getAllKiosks() {
        // An empty list counts as uncached, so if the DAO returns no kiosks it is queried again on
        // each call.
        if(getKioskInfos() == null || getKioskInfos().isEmpty())
        {
            setKioskInfos(kioskInfoDao.loadAllKioskInfo());
        }

        return getKioskInfos();
    }

    public KioskInfo getKioskByID(String id) {
        return kioskInfoDao.loadKioskByID(id);
    }

    public List<KioskInfo> getKioskInfos() {
        return kioskInfos;
    }

    public void setKioskInfos(List<KioskInfo> kioskInfos) {
        this.kioskInfos = kioskInfos;
    }

    public Date getUpdatedDate() {
        return updatedDate;
    }

    public void setUpdatedDate(Date updatedDate) {
        this.updatedDate = updatedDate;
    }

    public boolean isExpired()
    {

        if (updatedDate == null)
        {
            return true;
        } else {
            Calendar dayBeforeYesterday = Calendar.getInstance();
            // The cutoff is now minus 86,400 seconds (24 hours); an update made 25 hours ago lies
            // before it, so the result is true, while one made 23 hours ago gives false.
            dayBeforeYesterday.add(Calendar.SECOND, -60 * 60 * 24);

            Calendar updated = Calendar.getInstance();
            updated.setTime(this.updatedDate);

            //Expired if the last update is more than 24 hours old
            return dayBeforeYesterday.after(updated);
        }
    }
}
