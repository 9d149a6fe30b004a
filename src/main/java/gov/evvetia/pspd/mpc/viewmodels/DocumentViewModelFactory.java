/*
 * Builds DocumentViewModel instances for ViewModelProvider, handing each the same Application and
 * DocumentRepository given to the factory.
 */
package gov.evvetia.pspd.mpc.viewmodels;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import gov.evvetia.pspd.mpc.repositories.DocumentRepository;

public class DocumentViewModelFactory extends ViewModelProvider.NewInstanceFactory {

    private final Application application;
    private DocumentRepository documentRepository;

    public DocumentViewModelFactory(Application application, DocumentRepository repository) {
        super();
        this.application = application;
        this.documentRepository = repository;
    }

    /**
     * Matches the exact class only, so any other class, a subclass included, gets null; the cast
     * to T is unchecked.
     */
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        if (modelClass == DocumentViewModel.class) {
            return (T)new DocumentViewModel(application, documentRepository);
        }
        return null;
    }
}
