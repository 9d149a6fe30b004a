/*
 * Provides one shared SettingRepository over a SettingInfoDao for storing and reading named
 * settings. Each method is a direct pass-through to a single DAO call, so lookups by name and the
 * list of all settings come back exactly as the DAO returns them.
 */
package gov.evvetia.pspd.mpc.repositories;

import gov.evvetia.pspd.mpc.data.SettingInfo;
import gov.evvetia.pspd.mpc.data.SettingInfoDao;

import java.util.List;

public class SettingRepository {
    private SettingInfoDao settingInfoDao;
    private static SettingRepository instance;

    private SettingRepository(SettingInfoDao settingInfoDao) {
        this.settingInfoDao = settingInfoDao;
    }

    /**
     * The DAO from the first call is kept for all later calls.
     */
    public static SettingRepository getInstance(SettingInfoDao settingInfoDao) {
        if (instance == null) {
            instance = new SettingRepository(settingInfoDao);
        }

        return instance;
    }

    public void addSetting(SettingInfo setting) {
        settingInfoDao.insertSetting(setting);
    }

    public void updateSetting(SettingInfo setting) {
        settingInfoDao.updateSetting(setting);
    }

    public void deleteSetting(SettingInfo setting) {
        settingInfoDao.deleteSetting(setting);
    }

    public void deleteAllSettings() {
        settingInfoDao.deleteAllSettings();
    }

    public SettingInfo getSetting(String name) {
        return settingInfoDao.loadSetting(name);
    }

    public List<SettingInfo> getAllSettings() {
        return settingInfoDao.loadSettingList();
    }
}
