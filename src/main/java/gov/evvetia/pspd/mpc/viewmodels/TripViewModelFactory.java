/*
 * Builds TripViewModel instances for a ViewModelProvider from the Application and TripRepository
 * held here. The class check is by identity, so only TripViewModel itself is created and every
 * other class gets null.
 */
package gov.evvetia.pspd.mpc.viewmodels;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import gov.evvetia.pspd.mpc.repositories.TripRepository;

public class TripViewModelFactory extends  ViewModelProvider.NewInstanceFactory {

    private final Application application;
    private TripRepository tripRepository;

    public TripViewModelFactory(Application application, TripRepository tripRepository){
        this.application = application;
        this.tripRepository = tripRepository;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        if(modelClass == TripViewModel.class){
            return (T)new TripViewModel(application, tripRepository);
        }else {
            return null;
        }
    }
}
