/*
 * Builds ReceiptViewModel instances for ViewModelProvider, passing on the Application and
 * ReceiptRepository it was given.
 */
package gov.evvetia.pspd.mpc.viewmodels;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import gov.evvetia.pspd.mpc.repositories.ReceiptRepository;

public class ReceiptViewModelFactory extends ViewModelProvider.NewInstanceFactory {
    private final Application application;
    private ReceiptRepository receiptRepository;

    public ReceiptViewModelFactory(Application application, ReceiptRepository repository) {
        super();
        this.application = application;
        this.receiptRepository = repository;
    }

    /**
     * Exact class match only: any other requested class, subclasses included, gets null, and the
     * cast to T is unchecked.
     */
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        if (modelClass == ReceiptViewModel.class) {
            return (T)new ReceiptViewModel(application, receiptRepository);
        }
        return null;
    }
}
