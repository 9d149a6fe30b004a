/*
 * Builds TravelerSnapshotModel instances for a ViewModelProvider, handing each one the Application
 * and repository given to this factory's constructor. create compares the requested class by
 * identity, so it returns a model only when exactly TravelerSnapshotModel is asked for, and null
 * for any other class, subclasses included.
 */
package gov.evvetia.pspd.mpc.viewmodels;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import gov.evvetia.pspd.mpc.repositories.TravelerSnapshotRepository;

public class TravelerSnapshotModelFactory extends ViewModelProvider.NewInstanceFactory{
    private final Application application;
    private TravelerSnapshotRepository travelerSnapshotRepository;

    public TravelerSnapshotModelFactory(Application application, TravelerSnapshotRepository travelerSnapshotRepository){
        this.application = application;
        this.travelerSnapshotRepository = travelerSnapshotRepository;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        if(modelClass == TravelerSnapshotModel.class){
            return (T)new TravelerSnapshotModel(application, travelerSnapshotRepository);
        }else {
            return null;
        }
    }
}
