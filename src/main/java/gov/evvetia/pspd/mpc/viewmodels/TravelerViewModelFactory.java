/*
 * Builds TravelerViewModel instances for a ViewModelProvider, passing along the Application and
 * TravelerRepository given at construction. Because that constructor is package-private, code
 * outside the package creates the model through this factory. Any class other than exactly
 * TravelerViewModel yields null.
 */
package gov.evvetia.pspd.mpc.viewmodels;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import gov.evvetia.pspd.mpc.repositories.TravelerRepository;

public class TravelerViewModelFactory extends ViewModelProvider.NewInstanceFactory{
    private final Application application;
    private TravelerRepository travelerRepository;

    public TravelerViewModelFactory(Application application, TravelerRepository travelerRepository){
        this.application = application;
        this.travelerRepository = travelerRepository;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        if(modelClass == TravelerViewModel.class){
            return (T)new TravelerViewModel(application, travelerRepository);
        }else {
            return null;
        }
    }
}
