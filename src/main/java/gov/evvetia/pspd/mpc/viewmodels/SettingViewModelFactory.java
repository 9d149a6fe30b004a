/*
 * Builds SettingViewModel instances for ViewModelProvider with the Application and
 * SettingRepository held by the factory.
 */
package gov.evvetia.pspd.mpc.viewmodels;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import gov.evvetia.pspd.mpc.repositories.SettingRepository;

public class SettingViewModelFactory extends ViewModelProvider.NewInstanceFactory {
    private final Application application;
    private SettingRepository settingRepository;

    public SettingViewModelFactory(Application application, SettingRepository repository) {
        super();
        this.application = application;
        this.settingRepository = repository;
    }

    /**
     * Only the exact SettingViewModel class is built; any other class gets null, and the cast to T
     * is unchecked.
     */
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        if (modelClass == SettingViewModel.class) {
            return (T)new SettingViewModel(application, settingRepository);
        }
        return null;
    }
}
