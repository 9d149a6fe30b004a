/* Stand-in for the document-reader SDK's class DocReaderVMFactory (not the real SDK). */
package com.ralnevio.documentreader.api.internal.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.ralnevio.documentreader.api.DocumentReader;
import com.ralnevio.documentreader.api.internal.viewmodel.mdl.MdlViewModel;
import com.ralnevio.documentreader.api.params.mdl.DataRetrieval;
import com.ralnevio.documentreader.api.params.mdl.DeviceEngagement;

/** Makes the mDL screen's view model. */
public class DocReaderVMFactory implements ViewModelProvider.Factory {
    private final DocumentReader reader;
    private final DataRetrieval dataRetrieval;
    private final DeviceEngagement engagement;
    private final boolean retrievalOnly;

    public DocReaderVMFactory(DocumentReader reader, DataRetrieval dataRetrieval, DeviceEngagement engagement,
                              boolean retrievalOnly) {
        this.reader = reader;
        this.dataRetrieval = dataRetrieval;
        this.engagement = engagement;
        this.retrievalOnly = retrievalOnly;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        return (T) new MdlViewModel(reader, dataRetrieval, engagement, retrievalOnly);
    }
}
