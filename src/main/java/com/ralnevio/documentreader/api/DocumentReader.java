package com.ralnevio.documentreader.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.Image;
import android.nfc.tech.IsoDep;
import android.view.View;

import com.ralnevio.common.utils.Camera2Image;
import com.ralnevio.common.utils.CameraUtil;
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
import com.ralnevio.documentreader.api.enums.RegDeviceConfigType;
import com.ralnevio.documentreader.api.enums.eMDLDeviceEngagement;
import com.ralnevio.documentreader.api.errors.DocumentReaderException;
import com.ralnevio.documentreader.api.internal.core.CoreScenarioUtil;
import com.ralnevio.documentreader.api.internal.helpers.DocumentReaderValidator;
import com.ralnevio.documentreader.api.internal.params.CoreProcessParamsUtil;
import com.ralnevio.documentreader.api.internal.params.ImageInputParam;
import com.ralnevio.documentreader.api.nfc.BleMdlDevice;
import com.ralnevio.documentreader.api.nfc.IUniversalNfcTag;
import com.ralnevio.documentreader.api.nfc.IsoDepTag;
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
import com.ralnevio.documentreader.api.params.mdl.DeviceRetrievalMethod;
import com.ralnevio.documentreader.api.params.rfid.PKDCertificate;
import com.ralnevio.documentreader.api.params.rfid.TccParams;
import com.ralnevio.documentreader.api.results.DocReaderVersion;
import com.ralnevio.documentreader.api.results.DocumentReaderResults;
import com.ralnevio.documentreader.api.results.DocumentReaderScenario;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * The DocumentReader class presents an entry point to the SDK. It is responsible for
 * settings, initialization and main functions – launching recognition process, and returning recognition results.
 */
public final class DocumentReader extends BaseDocumentReader {

    private String apiLocale;
    public String env;
    public String tag;
    public String tenant;
    public DocReaderVersion version;
    /**
     * List of built-in scenarios
     */
    public final List<DocumentReaderScenario> availableScenarios = DocReaderDIContainer.getAvailableScenarios();
    private Functionality functionalityInstance;
    private ParamsCustomization customizationInstance;
    private ProcessParam processParamInstance;
    private RfidScenario rfidScenarioInstance;

    /**
     * Every configuration object starts at its defaults, SDK logging starts off, and temporary
     * data is cleared.
     */
    protected DocumentReader() {
        documentReaderResults = new DocumentReaderResults();
        functionalityInstance = new Functionality();
        customizationInstance = new ParamsCustomization();
        processParamInstance = new ProcessParam();
        rfidScenarioInstance = new RfidScenario();
        initializationResponse = new InitializationResponse();
        LOG.isEnableLog = false;
        clearTempData();
    }

    /**
     * The constructor is protected; the shared instance comes from DocReaderDIContainer.
     */
    public static DocumentReader Instance() {
        return DocReaderDIContainer.getInstance();
    }

    @Override
    public ProcessParam processParams() {
        return processParamInstance;
    }

    @Override
    public License license() {
        return DocReaderDIContainer.getLicense();
    }

    @Override
    public ParamsCustomization customization() {
        return customizationInstance;
    }

    @Override
    public Functionality functionality() {
        return functionalityInstance;
    }

    @Override
    public RfidScenario rfidScenario() {
        return rfidScenarioInstance;
    }

    @Override
    public boolean isReady() {
        // Ready means both that the core wrapper exists and that initialization reported success.
        // Either one alone is not enough.
        return coreExecutor.getCoreWrapper() != null && initializationResponse.isStatus();
    }

    @Override
    public String getStatus() {
        // Returns the init message only when the reader is ready.
        return isReady() ?
                initializationResponse.getMessage() :
                "Not initialized";
    }

    @Override
    public boolean isRFIDAvailableForUse() {
        // All three must hold: init reported RFID, the license allows RFID, and the device has
        // native NFC.
        return initializationResponse.isRfidAvailable() &&
                DocReaderDIContainer.getLicense().isRfidAvailable() &&
                DocReaderDIContainer.getSharedObject().isNativeNfcAvailable;
    }

    @Override
    public boolean isAuthenticatorRFIDAvailableForUse() {
        // Same as the native RFID check, except the BTDevice API stands in for native NFC.
        return initializationResponse.isRfidAvailable() &&
                DocReaderDIContainer.getLicense().isRfidAvailable() &&
                functionality().isBTDeviceApiPresent();
    }

    @Override
    public boolean isAuthenticatorAvailableForUse() {
        // The authenticator needs both loaded scenarios and the BTDevice API. Given those, RFID
        // availability or any scenario with a UV torch is enough.
        boolean isFirstCheckPassed = CoreScenarioUtil.isScenariosExist() &&
                functionality().isBTDeviceApiPresent();
        if (isFirstCheckPassed) {
            if (isRFIDAvailableForUse()) return true;
            return CoreScenarioUtil.hasAnyScenarioWithUvTorch();
        } else {
            return false;
        }

    }

    /**
     * Initializes the reader with a BLE device configuration.
     * @param context          context. An Android context.
     * @param config          BleDeviceConfig.
     * @param completion  IDocumentReaderInitCompletion completion.
     */
    @Override
    public void initializeReader(Context context, BleDeviceConfig config, IDocumentReaderInitCompletion completion) {
        // Both init overloads use the shared process params instance.
        initializeDocumentReader(context, config, processParamInstance, completion);
    }

    @Override
    public void initializeReader(Context context, DocReaderConfig config,
                                 IDocumentReaderInitCompletion completion) {
        initializeDocumentReader(context, config, processParamInstance, completion);
    }

    /**
     * Clears current backend operation session context.
     * Used when it is necessary to perform backend operation for different documents in one process.
     * Not required for simple backend operation scenarios and local recognition operation.
     */
    @Override
    public void startNewSession() {
        // The session flag is cleared before the internal reset runs.
        isBackendSessionStarted = false;
        startNewSessionInternal();
    }

    /**
     * The finalize package
     * @param completion the completion to call when action is completed
     */
    @Override
    public void finalizePackage(final IDocumentReaderFinalizePackage completion) {
        coreExecutor.finalizePackage(completion);
    }

    /**
     * Finishes backend work.
     * @see DocumentReader#startNewSession()
     * @see DocumentReader#finalizePackage(IDocumentReaderFinalizePackage completion)
     */
    @Override
    public void endBackendTransaction() {
        coreExecutor.endBackendTransaction();
        // The session flag is cleared only after the core ends the transaction.
        isBackendSessionStarted = false;
    }

    /**
     * Start engage device for requesting data.
     *
     * @param context        the context
     * @param type           type of engagement
     * @param engageCompletion the completion to call when action is completed
     */
    @Override
    public void startEngageDevice(Context context, eMDLDeviceEngagement type, IDeviceEngagementCompletion engageCompletion) {

        //handle InputCheck by Validator
        if (DocumentReaderValidator.isInvalidMdlInputCheck(engageCompletion, context, type)) {
            // Invalid input stops the call here. Any callback for that case comes from the
            // validator.
            LOG.e("startEngageDevice InputCheck failed");
            return;
        }

        LOG.d("EngageDevice by " + type);

        // NFC engagement registers the completion before the activity starts, with no retrieval
        // params, so the activity only engages. Any type other than NFC or QR fails through the
        // completion with code 400.
        if (type == eMDLDeviceEngagement.NFC) {//start EngagementActivity
            registerDeviceEngagementCompletion(engageCompletion);
            startMdlActivity(context, null, null, null);
        } else if (type == eMDLDeviceEngagement.QR) {//engageByQRDevice
            engageByQrDevice(context, engageCompletion);
        } else
            engageCompletion.onCompleted(null, new DocumentReaderException(400, "EngagementType not supported"));
    }

    /**
     * Start retrieve data.
     *
     * @param context                  the context
     * @param deviceEngagement         set for params has been engaged.
     * @param deviceRetrievalNFCParams the params
     * @param completion               the completion to call when action is completed
     */
    @Override
    public void startRetrieveData(Context context, DeviceEngagement deviceEngagement, DataRetrieval deviceRetrievalNFCParams,
                                  IDocumentReaderCompletion completion) {
        //handle InputCheck by Validator
        if (DocumentReaderValidator.isInvalidInputCheck(completion, context, deviceEngagement, deviceRetrievalNFCParams)) {
            LOG.e("startRetrievalData InputCheck failed");
            return;
        }

        // The retrieval method is looked up by the type requested in the params. If the engagement
        // does not offer that type, the call fails with code 400.
        DeviceRetrievalMethod deviceRetrieval = deviceEngagement.getDeviceRetrievalMethodByType(deviceRetrievalNFCParams.getDeviceRetrieval());
        if (deviceRetrieval == null)
            completion.onCompleted(4, null, new DocumentReaderException(400, "DataRetrievalType not supported"));
        else {
            startMdlActivity(context, deviceRetrievalNFCParams, deviceEngagement, completion);
        }
    }

    /**
     * Start retrieve data via NFC tag connection.
     *
     * @param tag      the tag
     * @param completion the completion to call when action is completed
     */
    @Override
    public void engageDeviceNFC(IUniversalNfcTag tag, IDeviceEngagementCompletion completion) {
        //handle InputCheck by Validator
        if (DocumentReaderValidator.isInvalidMdlInputCheck(completion, tag)) {
            LOG.e("engageDeviceNFC InputCheck failed");
            return;
        }

        internalEngageDeviceNFC(tag, completion);
    }

    @Override
    public void engageDeviceNFC(IsoDep tag, IDeviceEngagementCompletion completion) {
        engageDeviceNFC(new IsoDepTag(tag), completion);
    }

    /**
     * Start retrieve data via QR code content.
     *
     * @param data       the QR code content
     * @param completion the completion to call when action is completed
     */
    @Override
    public void engageDeviceData(String data, IDeviceEngagementCompletion completion) {
        //handle InputCheck by Validator
        if (DocumentReaderValidator.isInvalidMdlInputCheck(completion, data)) {
            LOG.e("engageDeviceData InputCheck failed");
            return;
        }

        coreExecutor.engageDevice(eMDLDeviceEngagement.QR, data, completion, processParams());
    }

    /**
     * Start retrieve data via BLE connection.
     *
     * @param context                  the context
     * @param deviceEngagement         set for params has been engaged via NFC
     * @param deviceRetrievalBLEParams the params
     * @param completion               the completion to call when action is completed
     */
    @Override
    public void retrieveDataBLE(Context context, DeviceEngagement deviceEngagement, DataRetrieval deviceRetrievalBLEParams, IDocumentReaderCompletion completion) {

        //handle InputCheck by Validator
        if (DocumentReaderValidator.isInvalidInputCheck(completion, context, deviceEngagement, deviceRetrievalBLEParams)) {
            LOG.e("retrievalDataBle InputCheck failed");
            return;
        }

        // The BTDevice API is checked first because the BLE device connection below depends on it.
        if (!functionality().isBTDeviceApiPresent()) {
            completion.onCompleted(4, null, new DocumentReaderException(600, "BTDevice API is absent. You should include BTDevice API to your project for working with external Rfid device."));
            return;
        }

        DeviceRetrievalMethod deviceRetrieval = deviceEngagement.getDeviceRetrievalBle();
        if (deviceRetrieval == null) {
            completion.onCompleted(4, null, new DocumentReaderException(900, "DeviceRetrievalBLE is empty"));
            return;
        }

        // BleMdlDevice is built from the server mode UUID, so a missing UUID is reported here
        // before any connection is attempted.
        String serverModeUuid = deviceRetrieval.getServerModeUUID();
        if (serverModeUuid == null) {
            completion.onCompleted(4, null, new DocumentReaderException(900, "ServerModeUUID is empty"));
            return;
        }

        // The application context outlives any single Activity, so the connection does not keep
        // the caller's context alive.
        final BleMdlDevice device = new BleMdlDevice(context.getApplicationContext(), serverModeUuid);
        device.connect((connected) -> {
            if (connected) {
                // The caller receives action 1 with null results as soon as the BLE link is up.
                // Retrieval results then arrive in a later callback on the same completion.
                completion.onCompleted(1, null, null);

                // The BLE path passes the device and a null tag. retrieveDataNFC does the reverse.
                retrievalData(device, null, deviceRetrievalBLEParams, (action, rdResults, e) -> {
                    LOG.d("RetrievalData onCompleted " + action);
                    completion.onCompleted(action, rdResults, e);
                });
            } else {
                DocumentReaderException e = new DocumentReaderException(600, "Connection timeout");
                LOG.d("RetrievalData ERROR " + e.getMessage());
                completion.onCompleted(4, null, e);
            }
        });
    }

    /**
     * Start retrieve data via NFC tag.
     *
     * @param tag                      the tag
     * @param deviceRetrievalNFCParams the params
     * @param completion               the completion to call when action is completed
     */
    @Override
    public void retrieveDataNFC(IUniversalNfcTag tag, DataRetrieval deviceRetrievalNFCParams, IDocumentReaderCompletion completion) {
        retrievalData(null, tag, deviceRetrievalNFCParams, completion);
    }

    @Override
    public void retrieveDataNFC(IsoDep tag, DataRetrieval deviceRetrievalNFCParams, IDocumentReaderCompletion completion) {
        retrieveDataNFC(new IsoDepTag(tag), deviceRetrievalNFCParams, completion);
    }

    /**
     * Opens NFC and/or QR scanner to read and retrieve data from the mDL.
     *
     * @param context the context
     */
    @Override
    public void startReadMDL(Context context, eMDLDeviceEngagement engageType, DataRetrieval deviceRetrievalNFCParams,
                             IDocumentReaderCompletion completion) {

        //handle InputCheck by Validator
        if (DocumentReaderValidator.isInvalidInputCheck(completion, context, engageType, deviceRetrievalNFCParams)) {
            LOG.e("startReadMDl InputCheck failed");
            return;
        }

        // For NFC the activity receives the retrieval params with no engagement, so it handles
        // both engagement and retrieval itself.
        if (engageType == eMDLDeviceEngagement.NFC) {//start EngagementActivity
            startMdlActivity(context, deviceRetrievalNFCParams, null, completion);
        } else if (engageType == eMDLDeviceEngagement.QR) {//engageByQRDevice devices then startRetrieveData
            // QR engagement runs first. Its result is then handed to startRetrieveData, which
            // validates its inputs again. Any engagement error is forwarded with action 4.
            engageByQrDevice(context, (deviceEngagement, error) -> {
                if (error == null && deviceEngagement != null) {
                    LOG.d("readMDl: engageDevice onCompleted");
                    startRetrieveData(context, deviceEngagement, deviceRetrievalNFCParams, completion);
                } else {
                    LOG.d("readMDl: engageDevice onCompleted with error:" + error);
                    completion.onCompleted(4, null, error);
                }
            });

        } else
            completion.onCompleted(4, null, new DocumentReaderException(400, "EngagementType not supported"));
    }

    /**
     * Starts processing of the next video frame (startNewPage is used if a scenario works with video).
     */
    @Override
    public void startNewPage() {
        // When the reader is not ready the call is dropped with only a log line, and no callback
        // exists to report it.
        if (!isReady()) {
            LOG.d("Start new page failed: DocumentReader not init");
            return;
        }

        coreExecutor.startNewPage(processParamInstance);
    }

    /**
     * Starts image processing.
     *
     * @param config        RecognizeConfig.
     * @param completion the completion to call when action is completed
     */
    @Override
    public void recognize(RecognizeConfig config, IDocumentReaderCompletion completion) {
        LOG.d("Called recognize method");
        //handle InputCheck by Validator
        if (DocumentReaderValidator.isInvalidInputCheck(completion, config)) {
            return;
        }

        // These settings go into static fields of CoreProcessParamsUtil and ProxyFunctionality,
        // not into the config, so they apply to every later call until another recognize call
        // overwrites them. They are set before dispatch so the internal recognizers read the
        // values of this call.
        Runnable recognize = () -> {
            processParams().setScenario(config.getScenario());
            ProxyFunctionality.setOnlineProcessingConfiguration(config.getOnlineProcessingConfig());
            CoreProcessParamsUtil.livePortrait = config.getLivePortrait();
            CoreProcessParamsUtil.extPortrait = config.getExtPortrait();
            CoreProcessParamsUtil.DTC = config.getDTC();

            // Only the first non-null input is used, in this order: bitmap, data, bitmaps, image
            // input data, DTC. A config that carries several inputs is recognized from the
            // earliest one only.
            if (config.getBitmap() != null) {
                LOG.d("recognize | Called recognize bitmap method");
                internalRecognizeImage(config, processParamInstance, completion);
            } else if (config.getData() != null) {
                LOG.d("recognize | Called recognize pdf method");
                internalRecognizeData(config, processParamInstance, completion);
            } else if (config.getBitmaps() != null) {
                LOG.d("recognize | Called recognize bitmaps method");
                internalRecognizeBitmaps(config, processParamInstance, completion);
            } else if (config.getImageInputData() != null) {
                LOG.d("recognize | Called recognize image input data method");
                internalRecognizeImageInputData(config, processParamInstance, completion);
            } else if (config.getDTC() != null) {
                LOG.d("recognize | Called recognize DTC data");
                internalRecognizeDTCData(processParamInstance, completion);
            } else {
                // Temporary data is cleared before the empty-input error is reported, so a failed
                // call leaves no partial state behind.
                clearTempData();
                LOG.d("recognize | Called error: recognize parameters are empty");
                completion.onCompleted(4, null, new DocumentReaderException(400, "The input data is incorrect"));
            }
        };

        // The recognition body runs only through checkStartBackendProcessing, which also receives
        // the completion. Nothing above runs before that call decides to start it.
        checkStartBackendProcessing(recognize, completion, true);
    }

    /**
     * Starts image processing.
     *
     * @param context       the context
     * @param config        RecognizeConfig.
     * @param completion the completion to call when action is completed
     */
    @Override
    public void recognize(Context context, RecognizeConfig config, IDocumentReaderCompletion completion) {
        //handle InputCheck by Validator
        if (DocumentReaderValidator.isInvalidInputCheck(completion, config, context)) {
            return;
        }

        Runnable recognize = () -> {
            processParams().setScenario(config.getScenario());
            ProxyFunctionality.setOnlineProcessingConfiguration(config.getOnlineProcessingConfig());
            CoreProcessParamsUtil.livePortrait = config.getLivePortrait();
            CoreProcessParamsUtil.extPortrait = config.getExtPortrait();
            CoreProcessParamsUtil.DTC = config.getDTC();

            if (config.getBitmap() != null) {
                internalRecognizeImage(context, config, processParamInstance, completion);
            } else if (config.getData() != null) {
                internalRecognizeData(context, config, processParamInstance, completion);
            } else if (config.getBitmaps() != null) {
                internalRecognizeBitmaps(config, processParamInstance, completion);
            } else if (config.getImageInputData() != null) {
                internalRecognizeImageInputData(config, processParamInstance, completion);
            } else if (config.getDTC() != null) {
                internalRecognizeDTCData(processParamInstance, completion);
            } else {
                clearTempData();
                completion.onCompleted(4, null, new DocumentReaderException(400, "The input data is incorrect"));
            }
        };

        checkStartBackendProcessing(recognize, completion, true);
    }

    @Override
    public void recognizeImage(android.media.Image image, IDocumentReaderCompletion completion) {
        if (!DocumentReaderValidator.performProcessingInputCheck(completion, image)) {
            return;
        }
        Runnable recognize = () -> {
            // Width and height are read from the source image before conversion. The frame is
            // tagged with format 17 as the existing comment states.
            final ImageInputParam param;
            // 17 is the NV21 image format
            param = new ImageInputParam(image.getWidth(), image.getHeight(), 17);

            // Conversion happens on the calling thread. A null result is reported with code 400
            // before any background work is queued.
            final Camera2Image i2 = Camera2Image.createFrameYV(image);
            if (i2 == null) {
                completion.onCompleted(4, null, new DocumentReaderException(400, "Cannot convert image"));
                return;
            }

            // Byte conversion and recognition both run on the background executor, off the
            // caller's thread.
            coreBackgroundExecutor.execute(() -> {
                byte[] bytes = CameraUtil.convertFromCamera2(i2);
                coreExecutor.recognizeFrame(bytes, param, completion);
            });
        };
        checkStartBackendProcessing(recognize, completion, true);
    }

    /**
     * Shows video scanner.
     *
     * @param context       the context
     * @param config        the config
     * @param completion the completion when the recognition is completed
     */
    @Override
    public void startScanner(Context context, ScannerConfig config,
                             IDocumentReaderCompletion completion) {
        // Manual crop availability is read from the process params at call time. The deprecated
        // showScanner differs only in the final boolean.
        boolean showCrop = processParamInstance.isManualCropAvailable();
        showScanner(context, config, showCrop, completion, true);
    }

    /**
     * Show scanner.
     *
     * @param context       the context
     * @param config        the config
     * @param completion the completion to call when action is completed
     */
    @Override
    @Deprecated
    public void showScanner(Context context, ScannerConfig config, IDocumentReaderCompletion completion) {
        boolean showCrop = processParamInstance.isManualCropAvailable();
        showScanner(context, config, showCrop, completion, false);
    }

    /**
     * Stop scanner.
     *
     * @param context the context
     */
    @Override
    public void stopScanner(Context context) {
        finishActivity(context);
    }

    /**
     * Read RFID.
     *
     * @param tag        the tag
     * @param completion the completion
     */
    @Override
    public void readRFID(IsoDep tag, IRfidCompletion completion) {
        // Every readRFID overload wraps IsoDep in IsoDepTag and ends in the IUniversalNfcTag
        // variant. A missing request is passed as null.
        readRFID(new IsoDepTag(tag), completion, null);
    }

    @Override
    public void readRFID(IUniversalNfcTag tag, IRfidCompletion completion) {
        readRFID(tag, completion, null);
    }

    /**
     * Read RFID
     *
     * @param tag        NFC object
     * @param completion the completion
     * @param request    the request
     */
    @Override
    public void readRFID(IsoDep tag, IRfidCompletion completion, IRfidReaderRequest request) {
        readRFID(new IsoDepTag(tag), completion, request);
    }

    @Override
    public void readRFID(IUniversalNfcTag tag, IRfidCompletion completion, IRfidReaderRequest request) {
        if (!DocumentReaderValidator.performProcessingRfidInputCheck(completion, tag)) {
            return;
        }
        startRfidReading(tag, completion, request);
    }

    /**
     * start RFID reader
     *
     * @param context    the context
     * @param completion the completion to call when action is completed
     */
    @Override
    public void startRFIDReader(Context context, IRfidReaderCompletion completion) {
        // The overloads without a config fall back to a default RfidConfig.
        startRFIDReader(context, new RfidConfig(), completion);
    }

    /**
     * Start RFID reader to get RFID result.
     *
     * @param context    The ContextContext to work with.
     * @param config     RfidConfig for rfid reader
     * @param completion Completion callback.
     */
    @Override
    public void startRFIDReader(Context context, RfidConfig config, IRfidReaderCompletion completion) {
        startRFIDReader(context, config, completion, null);
    }

    /**
     * start RFID reader
     *
     * @param context    the context
     * @param completion the completion to call when action is completed
     * @param request    the request
     */
    @Override
    public void startRFIDReader(Context context, IRfidReaderCompletion completion,
                                IRfidReaderRequest request) {
        startRFIDReader(context, new RfidConfig(), completion, request);
    }

    /**
     * start RFID reader
     *
     * @param context    the context
     * @param config     RfidConfig for rfid reader
     * @param completion the completion to call when action is completed
     * @param request    the request
     */
    @Override
    public void startRFIDReader(Context context, RfidConfig config, IRfidReaderCompletion completion,
                                IRfidReaderRequest request) {
        // The current isReading flag is passed in so the validator can refuse a second reader
        // while one is running.
        if (!DocumentReaderValidator.performRfidActivityStartInputCheck(context, completion, isReading))
            return;
        try {
            // The completion and request are registered and placed on the shared transceiver
            // before the activity starts, so RfidActivity can find them once it is running.
            registerCompletion(completion);
            setLogHandler(false);

            UniversalDataTransceiver objTransceiver = DocReaderDIContainer.getUniversalDataTransceiver();
            objTransceiver.rfidRequestCompletion = request;
            objTransceiver.rfidCompletion = completion;

            Intent activity = new Intent(context, RfidActivity.class);
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context
            // that is not an Activity.
            if (!(context instanceof Activity))
                activity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // With startDocReaderForResult enabled, the existing task is cleared when the RFID
            // activity starts.
            if (functionality().getStartDocReaderForResult())
                activity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

            activity.putExtra("rfidConfig", config);
            context.startActivity(activity);
            // isReading is set only after startActivity returns. On an exception it is left as it
            // was, and the receiver is unregistered after the error completion fires.
            isReading = true;
        } catch (Exception e) {
            LOG.d(e);
            completion.onCompleted(4, null, new DocumentReaderException(e));
            unregisterReceiver();
        }
    }

    /**
     * stop RFID reader
     *
     * @param context the context
     */
    @Override
    public void stopRFIDReader(Context context) {
        finishActivity(context);
    }

    /**
     * Check database updates on server. When process completed - call specified function.
     *
     * @param context             the context
     * @param authenticationToken the database identifier, must not be null
     * @param completion           the completion to call for the callback
     */
    @Override
    public void checkDatabaseUpdate(Context context, String authenticationToken, ICheckDatabaseUpdate completion) {
        // Null inputs end the call silently, with no callback. A non-null dbDownloadManager means
        // a download is already running, and only one may run at a time.
        if (completion == null) {
            LOG.d("Completion is null, ignore");
            return;
        }
        if (context == null) {
            LOG.d("Failed: Context cannot be null");
            return;
        }
        if (authenticationToken == null) {
            LOG.d("Failed: Database cannot be null");
            return;
        }
        if (dbDownloadManager != null) {
            LOG.e("CheckDatabaseUpdate already in progress");
            return;
        }
        internalCheckDatabaseUpdate(context, authenticationToken, processParamInstance, completion);
    }

    /**
     * Download databases and other necessary files.
     * When process completed - calls specified function.
     *
     * @param context             the context
     * @param authenticationToken the database identifier
     * @param completion          the completion to call for the callback
     */
    @Override
    public void prepareDatabase(Context context, String authenticationToken, IDocumentReaderPrepareDbCompletion completion) {
        // The in-progress flag is passed so the validator can refuse a second concurrent download.
        if (!DocumentReaderValidator.prepareDatabaseCheck(context, authenticationToken, completion, dbDownloadManager != null)) {
            return;
        }
        internalPrepareDatabase(context, authenticationToken, processParamInstance, completion);
    }

    /**
     * Download databases and other necessary files.
     * When process completed - calls specified function.
     *
     * @param context             the context
     * @param authenticationToken the database identifier
     * @param completion          the completion to call for the callback
     */
    @Override
    @Deprecated
    public void prepareDatabase(Context context, String authenticationToken, IDocumentReaderPrepareCompletion completion) {
        if (!DocumentReaderValidator.prepareDatabaseCheck(context, authenticationToken, completion, dbDownloadManager != null)) {
            return;
        }
        internalPrepareDatabase(context, authenticationToken, processParamInstance, completion);
    }

    @Override
    public boolean removeDatabase(Context context) {
        // Returns false on a null context or on any exception during removal.
        if (context == null) return false;
        initApplicationPath(context);
        try {
            return removeExternalResources(applicationPath);
        } catch (Exception e) {
            LOG.e(e);
        }
        return false;
    }

    /**
     * The run auto update
     *
     * @param context             the context
     * @param authenticationToken the database identifier
     * @param completion          the completion to call when the process is completed.
     */
    @Override
    @Deprecated
    public void runAutoUpdate(Context context, String authenticationToken, IDocumentReaderPrepareCompletion completion) {
        if (!DocumentReaderValidator.runAutoUpdateCheck(context, authenticationToken, completion, dbDownloadManager != null)) {
            return;
        }
        internalRunAutoUpdate(context, authenticationToken, processParamInstance, completion);
    }

    @Override
    public void runAutoUpdate(Context context, String authenticationToken, IDocumentReaderPrepareDbCompletion completion) {
        if (!DocumentReaderValidator.runAutoUpdateCheck(context, authenticationToken, completion, dbDownloadManager != null)) {
            return;
        }
        internalRunAutoUpdate(context, authenticationToken, processParamInstance, completion);
    }

    /**
     * Cancel the databases downloading process
     *
     * @param context the context
     * @return is operation possible
     */
    @Override
    public boolean cancelDBUpdate(Context context) {
        // Cancelling only works while a download is running. Clearing the field allows a new
        // download to start.
        if (context == null || dbDownloadManager == null) return false;
        dbDownloadManager.cancel();
        dbDownloadManager = null;
        return true;
    }

    /**
     * The set log enable
     *
     * @param enable the log enable
     */
    @Override
    public void setEnableCoreLogs(final Boolean enable) {
        // Null is treated as false. The core and SDK log flags are always set together.
        if (enable == null) {
            coreExecutor.setEnableLogs(false);
            LOG.isEnableLog = false;
        } else {
            coreExecutor.setEnableLogs(enable);
            LOG.isEnableLog = enable;
        }
    }

    /**
     * The set PKD Certificates
     *
     * @param certificates the certificates to add
     */
    @Override
    public void addPKDCertificates(List<PKDCertificate> certificates) {
        coreExecutor.addPKDCertificates(certificates);
    }

    /**
     * The clear PKD Certificates
     *
     */
    @Override
    public void clearPKDCertificates() {
        coreExecutor.clearPKDCertificates();
    }

    /**
     * The Create person for search face
     *
     * @param faceImages is Face image list to create person
     * @param completion Create person completion
     */
    @Override
    public void createPerson(List<FaceImage> faceImages, ICreatePersonCompletion completion) {
        ProcessParam processParam = processParams();
        // The same process params instance is both validated and passed to the core.
        if (!DocumentReaderValidator.createPerson(faceImages, processParam, completion)) return;

        coreExecutor.createFace(processParam, faceImages, completion);
    }


    /**
     * Deinitialize Document Reader
     */
    @Override
    public void deinitializeReader() {
        // Deinitialization is skipped unless the reader is ready, so a reader whose init failed
        // keeps its state.
        if (!isReady()) {
            LOG.d("Skip deinitializatior for not ready reader");
            return;
        }
        LOG.d("deinitializeReader status: " + isReady());

        // Core teardown is given DocReaderDIContainer::deinitialize to run as its callback.
        coreExecutor.deinit(DocReaderDIContainer::deinitialize);

        if (processingVideoPath != null) {
            FileUtil.deleteDirectory(processingVideoPath);
        }

        // A fresh InitializationResponse makes isReady() false from here on, even before the core
        // teardown finishes.
        initializationResponse = new InitializationResponse();
        // Old results are cleared before they are replaced, for anyone still holding the previous
        // object.
        if (documentReaderResults != null) {
            documentReaderResults.clear();
        }
        documentReaderResults = new DocumentReaderResults();

        CoreScenarioUtil.clearScenarios();
        clearTempData();
    }

    @Override
    public void resetConfiguration() {
        // Each configuration object is replaced rather than reset. Objects obtained earlier from
        // processParams(), customization(), functionality() or rfidScenario() no longer affect the
        // reader after this call.
        customizationInstance = new ParamsCustomization();
        processParamInstance = new ProcessParam();
        functionalityInstance = new Functionality();
        rfidScenarioInstance = new RfidScenario();

        clearTempData();
    }

    /// <summary>
    /// Set video encoder callback to change encoding behaviour
    /// </summary>
    /// <param name="videoEncoderCompletion">Callback</param>
    @Override
    public void setVideoEncoderCompletion(IVideoEncoderCompletion videoEncoderCompletion) {
        // Only a weak reference is kept. The caller must hold its own strong reference to the
        // callback, or the callback may be garbage collected and stop receiving calls.
        this.videoEncoderCompletion = new WeakReference<>(videoEncoderCompletion);
    }

    /// <summary>
    /// Set custom On click Listener to change scan button OnClickListener
    /// </summary>
    /// <param name="onClickListener">Callback</param>
    @Override
    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /// <summary >
    /// Get current video capture session guid
    /// </summary>
    /// <returns>Video capture session guid. Null if session is not started yet</returns>
    @Override
    public String getVideoCaptureSessionId() {
        // Null until a video capture session has started.
        return videoCaptureSessionGuid != null ? videoCaptureSessionGuid.toString() : null;
    }

    @Override
    public void setTccParams(TccParams tccParams, ITccParamsCompletion completion) {
        // A null completion makes the call silently do nothing. Parameters are refused with code
        // 25 while the core is processing.
        if (completion == null) {
            LOG.d("===ITccParamsCompletion is null===");
            return;
        }

        if (tccParams == null) {
            completion.onSetTccParamsCompleted(false, new DocumentReaderException("Input params cannot be null"));
            return;
        }

        if (coreExecutor.isInProcess()) {
            completion.onSetTccParamsCompleted(false, new DocumentReaderException(25, "Already in process"));
            return;
        }

        coreExecutor.setTccParams(tccParams, completion);
    }

    public void setDeviceConfig(RegDeviceConfigType[] deviceConfigTypes) {
        // A null array clears the device config. Only DEVICE_7310 is recognized. An empty array,
        // or one without DEVICE_7310, leaves the current config unchanged.
        if (deviceConfigTypes == null) {
            currentDeviceConfig = null;
        } else for (RegDeviceConfigType regDeviceConfigType : deviceConfigTypes) {
            if (regDeviceConfigType == RegDeviceConfigType.DEVICE_7310) {
                currentDeviceConfig = new RegDeviceConfig(RegDeviceConfigType.DEVICE_7310);
            }
        }
    }

    public RegDeviceConfigType getDeviceConfig() {
        // Any non-null config maps to DEVICE_7310, because setDeviceConfig never stores another
        // type.
        return currentDeviceConfig == null ? null : RegDeviceConfigType.DEVICE_7310;
    }

    @Override
    public void setLocale(String locale) {
        // Stored as given, with no validation.
        apiLocale = locale;
    }

    @Override
    public String getLocale() {
        return apiLocale;
    }
}
