/*
 * Reads and writes settings through SettingRepository and mirrors them in the static settingList,
 * keyed by settingName. SETTING_NAME_PIN and SETTING_NAME_BIOMETRICS_ENABLED are the setting names
 * defined here.
 */
package gov.evvetia.pspd.mpc.viewmodels;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import gov.evvetia.pspd.mpc.data.SettingInfo;
import gov.evvetia.pspd.mpc.repositories.SettingRepository;

import java.util.ArrayList;
import java.util.List;

public class SettingViewModel extends AndroidViewModel {
    private static ArrayList<SettingInfo> settingList = new ArrayList<>();
    private SettingRepository settingRepository;

    public static final String SETTING_NAME_PIN = "PIN";
    public static final String SETTING_NAME_BIOMETRICS_ENABLED = "BIOMETRICS_ENABLED";

    SettingViewModel(Application application, SettingRepository settingRepository) {
        super(application);
        this.settingRepository = settingRepository;
    }

    public void addSetting(SettingInfo setting) {
        settingRepository.addSetting(setting);
        addSettingToViewModel(setting);
    }

    /**
     * Writes only to the repository; the cached entry keeps its old object until getSetting or
     * getAllSettings loads it again.
     */
    public void updateSetting(SettingInfo setting) {
        settingRepository.updateSetting(setting);
    }

    /**
     * The cache gets a copy, but the caller receives the repository's own list.
     */
    public List<SettingInfo> getAllSettings() {
        List<SettingInfo> dbSettingInfos = settingRepository.getAllSettings();
        settingList = new ArrayList<>(dbSettingInfos);
        return dbSettingInfos;
    }

    public void deleteAllSettings() {
        settingRepository.deleteAllSettings();
        settingList.clear();
    }

    public SettingInfo getSetting(String settingName) {
        SettingInfo settingInfo = settingRepository.getSetting(settingName);
        addSettingToViewModel(settingInfo);
        return settingInfo;
    }

    /**
     * An entry with the same settingName is replaced at its index; otherwise the setting is
     * appended. A null setting, which getSetting may pass, is ignored.
     */
    private void addSettingToViewModel(SettingInfo setting) {
        if (setting == null)
            return;

        Boolean settingFound = false;
        for (int index = 0; index < settingList.size(); index++) {
            SettingInfo s = settingList.get(index);
            if (s.settingName.equals(setting.settingName)) {
                settingFound = true;
                settingList.set(index, setting);
                break;
            }
        }

        if (!settingFound) {
            settingList.add(setting);
        }
    }
}
