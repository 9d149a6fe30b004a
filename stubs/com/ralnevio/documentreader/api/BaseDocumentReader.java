/* Stand-in for the document-reader SDK's class BaseDocumentReader (not the real SDK). */
package com.ralnevio.documentreader.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.nfc.tech.IsoDep;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.ralnevio.common.utils.FileUtil;
import com.ralnevio.documentreader.api.completions.ICheckDatabaseUpdate;
import com.ralnevio.documentreader.api.completions.ICreatePersonCompletion;
import com.ralnevio.documentreader.api.completions.IDeviceEngagementCompletion;
import com.ralnevio.documentreader.api.completions.IDocumentReaderCompletion;
import com.ralnevio.documentreader.api.completions.IDocumentReaderFinalizePackage;
import com.ralnevio.documentreader.api.completions.IDocumentReaderInitCompletion;
import com.ralnevio.documentreader.api.completions.IDocumentReaderPrepareCompletion;
import com.ralnevio.documentreader.api.completions.IDocumentReaderPrepareDbCompletion;
import com.ralnevio.documentreader.api.completions.IVideoEncoderCompletion;
import com.ralnevio.documentreader.api.completions.rfid.IRfidCompletion;
import com.ralnevio.documentreader.api.completions.rfid.IRfidReaderCompletion;
import com.ralnevio.documentreader.api.completions.rfid.IRfidReaderRequest;
import com.ralnevio.documentreader.api.completions.rfid.ITccParamsCompletion;
import com.ralnevio.documentreader.api.config.RecognizeConfig;
import com.ralnevio.documentreader.api.config.RfidConfig;
import com.ralnevio.documentreader.api.config.ScannerConfig;
import com.ralnevio.documentreader.api.enums.eMDLDeviceEngagement;
import com.ralnevio.documentreader.api.errors.DocumentReaderException;
import com.ralnevio.documentreader.api.internal.params.CoreProcessParamsUtil;
import com.ralnevio.documentreader.api.nfc.BleMdlDevice;
import com.ralnevio.documentreader.api.nfc.IUniversalNfcTag;
import com.ralnevio.documentreader.api.params.BaseDocReaderConfig;
import com.ralnevio.documentreader.api.params.BleDeviceConfig;
import com.ralnevio.documentreader.api.params.DocReaderConfig;
import com.ralnevio.documentreader.api.params.Functionality;
import com.ralnevio.documentreader.api.params.ParamsCustomization;
import com.ralnevio.documentreader.api.params.ProcessParam;
import com.ralnevio.documentreader.api.params.RegDeviceConfig;
import com.ralnevio.documentreader.api.params.RfidScenario;
import com.ralnevio.documentreader.api.params.face.FaceImage;
import com.ralnevio.documentreader.api.params.mdl.DataRetrieval;
import com.ralnevio.documentreader.api.params.mdl.DeviceEngagement;
import com.ralnevio.documentreader.api.params.rfid.PKDCertificate;
import com.ralnevio.documentreader.api.params.rfid.TccParams;
import com.ralnevio.documentreader.api.results.DocumentReaderResults;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Internals of DocumentReader. Initialisation asks the licence server (LicenseServer), which
 * refuses every licence, so the reader never becomes ready and no core is loaded: every reading
 * (recognize, scanner, mDL, RFID) reports action 4 with a "not initialized" error instead.
 */
public abstract class BaseDocumentReader {
    static final int NOT_INITIALIZED = 1;

    public final DocReaderLog LOG = new DocReaderLog();
    DocumentReaderResults documentReaderResults;
    InitializationResponse initializationResponse;
    final CoreExecutor coreExecutor = new CoreExecutor();
    final Executor coreBackgroundExecutor = Executors.newSingleThreadExecutor();
    boolean isBackendSessionStarted;
    boolean isReading;
    DbDownloadManager dbDownloadManager;
    String applicationPath;
    String processingVideoPath;
    WeakReference<IVideoEncoderCompletion> videoEncoderCompletion;
    View.OnClickListener onClickListener;
    UUID videoCaptureSessionGuid;
    RegDeviceConfig currentDeviceConfig;
    IDocumentReaderCompletion documentReaderCompletion;
    private IDeviceEngagementCompletion deviceEngagementCompletion;

    static DocumentReaderException notInitialized() {
        return new DocumentReaderException(NOT_INITIALIZED, "DocumentReader is not initialized");
    }

    /**
     * Sends the licence to the licence server. It refuses, so initialisation fails: the reader
     * stays not ready and the completion gets the refusal on the main thread.
     */
    void initializeDocumentReader(Context context, BaseDocReaderConfig config, ProcessParam processParam,
                                  IDocumentReaderInitCompletion completion) {
        initApplicationPath(context);
        DocumentReaderException refusal = LicenseServer.verify(config);
        initializationResponse = new InitializationResponse(false, refusal.getMessage());
        LOG.e("Initialization failed: " + refusal.getMessage());
        new Handler(Looper.getMainLooper()).post(() -> completion.onInitCompleted(false, refusal));
    }

    /** Runs a reading only on a ready reader; otherwise reports "not initialized". */
    void checkStartBackendProcessing(Runnable body, IDocumentReaderCompletion completion, boolean startSession) {
        if (!isReady()) {
            reportNoCore(completion);
            return;
        }
        if (startSession) {
            isBackendSessionStarted = true;
        }
        body.run();
    }

    /** Reading runs on the core, loaded only for an accepted licence: never here. */
    private void reportNoCore(IDocumentReaderCompletion completion) {
        completion.onCompleted(4, null, notInitialized());
    }

    void showScanner(Context context, ScannerConfig config, boolean showCrop, IDocumentReaderCompletion completion,
                     boolean isNewApi) {
        reportNoCore(completion);
    }

    void internalRecognizeImage(RecognizeConfig config, ProcessParam processParam, IDocumentReaderCompletion c) {
        reportNoCore(c);
    }

    void internalRecognizeImage(Context context, RecognizeConfig config, ProcessParam processParam,
                                IDocumentReaderCompletion c) {
        reportNoCore(c);
    }

    void internalRecognizeData(RecognizeConfig config, ProcessParam processParam, IDocumentReaderCompletion c) {
        reportNoCore(c);
    }

    void internalRecognizeData(Context context, RecognizeConfig config, ProcessParam processParam,
                               IDocumentReaderCompletion c) {
        reportNoCore(c);
    }

    void internalRecognizeBitmaps(RecognizeConfig config, ProcessParam processParam, IDocumentReaderCompletion c) {
        reportNoCore(c);
    }

    void internalRecognizeImageInputData(RecognizeConfig config, ProcessParam processParam,
                                         IDocumentReaderCompletion c) {
        reportNoCore(c);
    }

    void internalRecognizeDTCData(ProcessParam processParam, IDocumentReaderCompletion c) {
        reportNoCore(c);
    }

    void retrievalData(BleMdlDevice device, IUniversalNfcTag tag, DataRetrieval dataRetrieval,
                       IDocumentReaderCompletion completion) {
        reportNoCore(completion);
    }

    void internalEngageDeviceNFC(IUniversalNfcTag tag, IDeviceEngagementCompletion completion) {
        coreExecutor.engageDevice(eMDLDeviceEngagement.NFC, null, completion, processParams());
    }

    void engageByQrDevice(Context context, IDeviceEngagementCompletion completion) {
        completion.onCompleted(null, notInitialized());
    }

    void registerDeviceEngagementCompletion(IDeviceEngagementCompletion completion) {
        deviceEngagementCompletion = completion;
    }

    /** Opens the mDL screen (only for a ready reader); engagement alone when no retrieval is given. */
    void startMdlActivity(Context context, DataRetrieval dataRetrieval, DeviceEngagement engagement,
                          IDocumentReaderCompletion completion) {
        if (!isReady()) {
            if (completion != null) {
                reportNoCore(completion);
            } else {
                finishEngagement(null, notInitialized());
            }
            return;
        }
        SharedObject shared = DocReaderDIContainer.getSharedObject();
        shared.dataRetrieval = dataRetrieval;
        shared.deviceEngagement = engagement;
        documentReaderCompletion = completion;
        Intent intent = new Intent(context, MdlReadActivity.class)
                .putExtra(MdlReadActivity.ENGAGE_ONLY, dataRetrieval == null)
                .putExtra(MdlReadActivity.RETRIEVAL_ONLY, engagement != null);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    void notifyClientAndFinishActivity(Activity activity, int action, DocumentReaderException error) {
        IDocumentReaderCompletion completion = documentReaderCompletion;
        documentReaderCompletion = null;
        isReading = false;
        activity.finish();
        if (completion != null) {
            completion.onCompleted(action, documentReaderResults, error);
        }
    }

    void notifyEngageClientAndFinishActivity(Activity activity, DeviceEngagement engagement,
                                             DocumentReaderException error) {
        activity.finish();
        finishEngagement(engagement, error);
    }

    private void finishEngagement(DeviceEngagement engagement, DocumentReaderException error) {
        IDeviceEngagementCompletion completion = deviceEngagementCompletion;
        deviceEngagementCompletion = null;
        if (completion != null) {
            completion.onCompleted(engagement, error);
        }
    }

    /** Chip reading needs the core, which is not loaded. */
    void startRfidReading(IUniversalNfcTag tag, IRfidCompletion completion, IRfidReaderRequest request) {
        throw new IllegalStateException(notInitialized().getMessage());
    }

    void registerCompletion(IDocumentReaderCompletion completion) {
        documentReaderCompletion = completion;
    }

    void unregisterReceiver() {
        documentReaderCompletion = null;
        isReading = false;
    }

    /** The core's log handler; there is no core. */
    void setLogHandler(boolean enable) {
    }

    /** SDK screens close themselves in this stand-in; none stays open to stop. */
    void finishActivity(Context context) {
    }

    String getRegString(Context context, LocalizationCallback callback, int id) {
        String text = callback == null ? null
                : callback.getLocalizedString(context.getResources().getResourceEntryName(id));
        return text != null ? text : context.getString(id);
    }

    /** Drops the extra inputs of the last recognize call. */
    void clearTempData() {
        CoreProcessParamsUtil.livePortrait = null;
        CoreProcessParamsUtil.extPortrait = null;
        CoreProcessParamsUtil.DTC = null;
    }

    void startNewSessionInternal() {
        documentReaderResults = new DocumentReaderResults();
    }

    void initApplicationPath(Context context) {
        applicationPath = new File(context.getFilesDir(), "documentreader").getAbsolutePath();
    }

    boolean removeExternalResources(String path) {
        return FileUtil.deleteDirectory(path);
    }

    // The database download (DbDownloadService) is not used by this stand-in.

    void internalCheckDatabaseUpdate(Context context, String databaseId, ProcessParam processParam,
                                     ICheckDatabaseUpdate completion) {
        throw new IllegalStateException("Database download is not supported by this stand-in");
    }

    void internalPrepareDatabase(Context context, String databaseId, ProcessParam processParam, Object completion) {
        throw new IllegalStateException("Database download is not supported by this stand-in");
    }

    void internalRunAutoUpdate(Context context, String databaseId, ProcessParam processParam, Object completion) {
        throw new IllegalStateException("Database download is not supported by this stand-in");
    }

    public abstract ProcessParam processParams();

    public abstract License license();

    public abstract ParamsCustomization customization();

    public abstract Functionality functionality();

    public abstract RfidScenario rfidScenario();

    public abstract boolean isReady();

    public abstract String getStatus();

    public abstract boolean isRFIDAvailableForUse();

    public abstract boolean isAuthenticatorRFIDAvailableForUse();

    public abstract boolean isAuthenticatorAvailableForUse();

    public abstract void initializeReader(Context context, BleDeviceConfig config,
                                          IDocumentReaderInitCompletion completion);

    public abstract void initializeReader(Context context, DocReaderConfig config,
                                          IDocumentReaderInitCompletion completion);

    public abstract void startNewSession();

    public abstract void finalizePackage(IDocumentReaderFinalizePackage completion);

    public abstract void endBackendTransaction();

    public abstract void startEngageDevice(Context context, eMDLDeviceEngagement type,
                                           IDeviceEngagementCompletion completion);

    public abstract void startRetrieveData(Context context, DeviceEngagement engagement, DataRetrieval params,
                                           IDocumentReaderCompletion completion);

    public abstract void engageDeviceNFC(IUniversalNfcTag tag, IDeviceEngagementCompletion completion);

    public abstract void engageDeviceNFC(IsoDep tag, IDeviceEngagementCompletion completion);

    public abstract void engageDeviceData(String data, IDeviceEngagementCompletion completion);

    public abstract void retrieveDataBLE(Context context, DeviceEngagement engagement, DataRetrieval params,
                                         IDocumentReaderCompletion completion);

    public abstract void retrieveDataNFC(IUniversalNfcTag tag, DataRetrieval params,
                                         IDocumentReaderCompletion completion);

    public abstract void retrieveDataNFC(IsoDep tag, DataRetrieval params, IDocumentReaderCompletion completion);

    public abstract void startReadMDL(Context context, eMDLDeviceEngagement type, DataRetrieval params,
                                      IDocumentReaderCompletion completion);

    public abstract void startNewPage();

    public abstract void recognize(RecognizeConfig config, IDocumentReaderCompletion completion);

    public abstract void recognize(Context context, RecognizeConfig config, IDocumentReaderCompletion completion);

    public abstract void recognizeImage(android.media.Image image, IDocumentReaderCompletion completion);

    public abstract void startScanner(Context context, ScannerConfig config, IDocumentReaderCompletion completion);

    @Deprecated
    public abstract void showScanner(Context context, ScannerConfig config, IDocumentReaderCompletion completion);

    public abstract void stopScanner(Context context);

    public abstract void readRFID(IsoDep tag, IRfidCompletion completion);

    public abstract void readRFID(IUniversalNfcTag tag, IRfidCompletion completion);

    public abstract void readRFID(IsoDep tag, IRfidCompletion completion, IRfidReaderRequest request);

    public abstract void readRFID(IUniversalNfcTag tag, IRfidCompletion completion, IRfidReaderRequest request);

    public abstract void startRFIDReader(Context context, IRfidReaderCompletion completion);

    public abstract void startRFIDReader(Context context, RfidConfig config, IRfidReaderCompletion completion);

    public abstract void startRFIDReader(Context context, IRfidReaderCompletion completion,
                                         IRfidReaderRequest request);

    public abstract void startRFIDReader(Context context, RfidConfig config, IRfidReaderCompletion completion,
                                         IRfidReaderRequest request);

    public abstract void stopRFIDReader(Context context);

    public abstract void checkDatabaseUpdate(Context context, String databaseId, ICheckDatabaseUpdate completion);

    public abstract void prepareDatabase(Context context, String databaseId,
                                         IDocumentReaderPrepareDbCompletion completion);

    @Deprecated
    public abstract void prepareDatabase(Context context, String databaseId,
                                         IDocumentReaderPrepareCompletion completion);

    public abstract boolean removeDatabase(Context context);

    @Deprecated
    public abstract void runAutoUpdate(Context context, String databaseId,
                                       IDocumentReaderPrepareCompletion completion);

    public abstract void runAutoUpdate(Context context, String databaseId,
                                       IDocumentReaderPrepareDbCompletion completion);

    public abstract boolean cancelDBUpdate(Context context);

    public abstract void setEnableCoreLogs(Boolean enable);

    public abstract void addPKDCertificates(List<PKDCertificate> certificates);

    public abstract void clearPKDCertificates();

    public abstract void createPerson(List<FaceImage> faceImages, ICreatePersonCompletion completion);

    public abstract void deinitializeReader();

    public abstract void resetConfiguration();

    public abstract void setVideoEncoderCompletion(IVideoEncoderCompletion completion);

    public abstract void setOnClickListener(View.OnClickListener onClickListener);

    public abstract String getVideoCaptureSessionId();

    public abstract void setTccParams(TccParams tccParams, ITccParamsCompletion completion);

    public abstract void setLocale(String locale);

    public abstract String getLocale();
}
