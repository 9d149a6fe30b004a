/* Stand-in for the document-reader SDK's class MdlViewModel (not the real SDK). */
package com.ralnevio.documentreader.api.internal.viewmodel.mdl;

import android.app.Activity;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.ralnevio.documentreader.api.DocumentReader;
import com.ralnevio.documentreader.api.enums.eMDLDeviceRetrieval;
import com.ralnevio.documentreader.api.errors.DocumentReaderException;
import com.ralnevio.documentreader.api.nfc.IUniversalNfcTag;
import com.ralnevio.documentreader.api.params.mdl.DataRetrieval;
import com.ralnevio.documentreader.api.params.mdl.DeviceEngagement;
import com.ralnevio.documentreader.api.results.DocumentReaderResults;

/** State of the mDL screen: engages and retrieves through the reader's public calls. */
public class MdlViewModel extends ViewModel {
    private final DocumentReader reader;
    private final DataRetrieval dataRetrieval;
    private final boolean retrievalOnly;
    private DeviceEngagement engagement;
    private IUniversalNfcTag nfcTag;
    private final MutableLiveData<MdlReadingState> readingState = new MutableLiveData<>();
    private final MutableLiveData<DocumentReaderResults> finishReading = new MutableLiveData<>();
    private final MutableLiveData<DocumentReaderException> finishWithError = new MutableLiveData<>();
    private final MutableLiveData<DeviceEngagement> finishEngage = new MutableLiveData<>();
    private final MutableLiveData<RfidProcessState> rfidProcess = new MutableLiveData<>();
    private final MutableLiveData<Boolean> rfidTimeout = new MutableLiveData<>();

    public MdlViewModel(DocumentReader reader, DataRetrieval dataRetrieval, DeviceEngagement engagement,
                        boolean retrievalOnly) {
        this.reader = reader;
        this.dataRetrieval = dataRetrieval;
        this.engagement = engagement;
        this.retrievalOnly = retrievalOnly;
    }

    public LiveData<MdlReadingState> getReadingState() {
        return readingState;
    }

    public LiveData<DocumentReaderResults> getFinishReadingState() {
        return finishReading;
    }

    public LiveData<DocumentReaderException> getFinishReadingWithError() {
        return finishWithError;
    }

    public LiveData<DeviceEngagement> getFinishEngageState() {
        return finishEngage;
    }

    public LiveData<RfidProcessState> getRfidProcessState() {
        return rfidProcess;
    }

    public LiveData<Boolean> getRfidTimeoutState() {
        return rfidTimeout;
    }

    public boolean isUseBle() {
        return dataRetrieval != null && dataRetrieval.getDeviceRetrieval() == eMDLDeviceRetrieval.BLE;
    }

    /** With the engagement already known, a BLE retrieval starts at once; NFC waits for a tag. */
    public void init(Activity activity) {
        if (retrievalOnly && isUseBle()) {
            prepareRetrievalDataBle(activity);
        }
    }

    public IUniversalNfcTag getNfcTag() {
        return nfcTag;
    }

    public void setNfcTag(IUniversalNfcTag nfcTag) {
        this.nfcTag = nfcTag;
    }

    /** A tag arrived: engage it first, then retrieve over it. */
    public void handleNFCTag(IUniversalNfcTag tag) {
        nfcTag = tag;
        readingState.setValue(MdlReadingState.READING_NFC);
        if (engagement == null) {
            reader.engageDeviceNFC(tag, (result, error) -> {
                if (error != null) {
                    finishWithError.postValue(error);
                } else {
                    finishEngage.postValue(result);
                }
            });
        } else {
            reader.retrieveDataNFC(tag, dataRetrieval, this::onRetrieval);
        }
    }

    public void retrievalData(Activity activity, DeviceEngagement engagement) {
        this.engagement = engagement;
        if (isUseBle()) {
            prepareRetrievalDataBle(activity);
        } else if (nfcTag != null) {
            reader.retrieveDataNFC(nfcTag, dataRetrieval, this::onRetrieval);
        }
    }

    public void prepareRetrievalDataBle(Activity activity) {
        readingState.setValue(MdlReadingState.CONNECTING_BLE);
        reader.retrieveDataBLE(activity, engagement, dataRetrieval, this::onRetrieval);
    }

    public void clearState() {
        readingState.setValue(null);
    }

    public void setError(DocumentReaderException error) {
        finishWithError.setValue(error);
    }

    private void onRetrieval(int action, DocumentReaderResults results, DocumentReaderException error) {
        rfidProcess.postValue(new RfidProcessState(action));
        if (action == 1) {
            readingState.postValue(MdlReadingState.READING_BLE);
        } else if (action == 6) {
            rfidTimeout.postValue(true);
        } else if (error != null) {
            finishWithError.postValue(error);
        } else {
            finishReading.postValue(results);
        }
    }
}
