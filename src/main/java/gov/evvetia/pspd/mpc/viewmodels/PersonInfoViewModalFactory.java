/*
 * Builds PersonInfoViewModel instances for ViewModelProvider, giving each the Application and
 * PersonInfoRepository stored here.
 */
package gov.evvetia.pspd.mpc.viewmodels;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import gov.evvetia.pspd.mpc.repositories.PersonInfoRepository;

public class PersonInfoViewModalFactory extends ViewModelProvider.NewInstanceFactory {
    private final Application application;
    private PersonInfoRepository personInfoRepository;

    public PersonInfoViewModalFactory(Application application, PersonInfoRepository personInfoRepository) {
        super();
        this.application = application;
        this.personInfoRepository = personInfoRepository;
    }

    /**
     * Returns null for any class other than exactly PersonInfoViewModel; the returned object is
     * cast to T without a check.
     */
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        if (modelClass == PersonInfoViewModel.class) {
            return (T)new PersonInfoViewModel(application, personInfoRepository);
        }
        return null;
    }
}
