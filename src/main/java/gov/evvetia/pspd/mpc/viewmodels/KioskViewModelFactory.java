/*
 * Builds KioskViewModel instances for ViewModelProvider, passing the Application and
 * KioskRepository held by the factory.
 */
package gov.evvetia.pspd.mpc.viewmodels;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import gov.evvetia.pspd.mpc.repositories.KioskRepository;

public class KioskViewModelFactory extends ViewModelProvider.NewInstanceFactory {
    private final Application application;
    private KioskRepository kioskRepository;

    public KioskViewModelFactory(Application application, KioskRepository repository) {
        super();
        this.application = application;
        this.kioskRepository = repository;
    }

    /**
     * Only the exact KioskViewModel class is served; every other class gets null, and the cast to
     * T is unchecked.
     */
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        if (modelClass == KioskViewModel.class) {
            return (T)new KioskViewModel(application, kioskRepository);
        }
        return null;
    }
}
