/*
 * Runs the screen that reads a mobile driving licence (mDL), either from the phone's own NFC or
 * over Bluetooth LE (BLE) through an external reader. onCreate reads the intent flags and builds
 * an MdlViewModel from the shared engagement and retrieval data. It then observes the view model's
 * LiveData, which switches the UI between BLE connecting or reading, NFC processing, and
 * finishing. NFC tags arrive as new intents from foreground dispatch and pass through
 * handleNFCIntent to the view model. An external reader's ATR callback instead stores a BleNfcTag
 * and relaunches the activity single-top, so the stored tag takes the same path. Every outcome
 * ends in finishActivity, which either reports to an engage-only client through onEngageFinished
 * or clears the shared mDL data and notifies DocumentReader.
 */
package com.ralnevio.documentreader.api;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.lifecycle.ViewModelProvider;

import com.ralnevio.common.ble.BleWrapperCallback;
import com.ralnevio.common.ble.callback.BleManagerCallback;
import com.ralnevio.common.http.RequestResponseData;
import com.ralnevio.common.utils.PermissionUtil;
import com.ralnevio.documentreader.api.completions.IDocumentReaderCompletion;
import com.ralnevio.documentreader.api.completions.rfid.IRfidReaderCompletion;
import com.ralnevio.documentreader.api.enums.CustomizationColor;
import com.ralnevio.documentreader.api.enums.CustomizationFont;
import com.ralnevio.documentreader.api.enums.CustomizationImage;
import com.ralnevio.documentreader.api.errors.DocumentReaderException;
import com.ralnevio.documentreader.api.internal.utils.NfcUtil;
import com.ralnevio.documentreader.api.internal.viewmodel.DocReaderVMFactory;
import com.ralnevio.documentreader.api.internal.viewmodel.mdl.MdlReadingState;
import com.ralnevio.documentreader.api.internal.viewmodel.mdl.MdlViewModel;
import com.ralnevio.documentreader.api.nfc.BleMdlDevice;
import com.ralnevio.documentreader.api.nfc.BleNfcTag;
import com.ralnevio.documentreader.api.nfc.IUniversalNfcTag;
import com.ralnevio.documentreader.api.nfc.IsoDepTag;
import com.ralnevio.documentreader.api.params.mdl.DeviceEngagement;
import com.ralnevio.documentreader.api.results.DocumentReaderResults;

/**
 * mDL reading ui activity (NFC or BLE)
 */
public class MdlReadActivity extends BTDeviceActivity {
    /**
     * Boolean intent extra; when true, the activity stops after device engagement and reports it,
     * instead of going on to data retrieval.
     */
    public static final String ENGAGE_ONLY = "EngageOnly";
    /**
     * Boolean intent extra handed to the view model factory as its retrieval-only switch.
     */
    public static final String RETRIEVAL_ONLY = "RetrievalOnly";

    /**
     * Duration in ms of the fade-in step of the initial animation; it is halved when reading is
     * already in progress.
     */
    private static final int INIT_ANIM_TIME = 500;
    /**
     * Duration in ms of each sliding step of the initial and looping animations.
     */
    private static final int DOCUMENT_ANIM_TIME = 800;
    /**
     * Read by completeUsingBleDevice: true lets it stop BLE polling. Skip, back and start refusal
     * set it true; NFC intents, processing, BLE connection and MTU changes set it false.
     */
    public boolean isNeedToStopPolling = true;
    /**
     * Set only when the reader's completion also implements the RFID interface; nulled once the
     * activity has reported an outcome.
     */
    IRfidReaderCompletion rfidReaderCompletion;

    private ImageView readingAnimFront;
    private ImageView bleImage;
    private ImageView readingAnimBack;
    private ImageView rfidFinishedStatus;
    private ImageButton skipRfidBtn;
    private View statusIndicatorLayout;
    private TextView rfidResultText;
    private TextView rfidStatus;
    private TextView rfidStatusTextView;
    private ProgressBar mProgressBar;
    private NfcAdapter nfcAdapter;
    private ImageView enableNfcIv;
    private TextView enableNfcTitle;
    private TextView enableNfcDescription;
    private View enableNfcLayout;
    private View animationLayout;
    private Button enableNfcBtn;
    private ImageView bleStateIv;
    private View regulaPowered;
    /**
     * True once a BLE or NFC read has started. It suppresses a repeat vibration, shortens the
     * initial animation and stops the looping animation from starting.
     */
    private boolean isInProgress;
    private MdlViewModel mdlViewModel;
    /**
     * Taken from the ENGAGE_ONLY extra; it decides how onEngageFinished and finishActivity report
     * outcomes.
     */
    private boolean isEngageOnly;
    /**
     * Looping animation of the front image; stopAnimation removes its listeners before cancelling
     * so the loop does not restart.
     */
    AnimatorSet animatorSetFront = new AnimatorSet();
    /**
     * Replaced on every runInitAnimation call, so stopAnimation always reaches the latest initial
     * animation.
     */
    AnimatorSet animatorSetInit = new AnimatorSet();

    /**
     * Used only for the one-time vibration when NFC processing starts.
     */
    private Vibrator mVibrator;

    /**
     * Flag that helps us to really understand if we locally entered settings menu and need to reload the activity
     */
    private boolean waitingEnableNFC = false;

    /**
     * Set when onPause stopped the animation, so onResume can start it again
     */
    private boolean animationStoppedOnPause = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // NfcAdapter.getDefaultAdapter returns null on devices without NFC hardware;
        // isNfcAdapterEnable and isLocalAllowToStartActivity handle that null.
        nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        boolean isRetrievalOnly = false;

        // The flags are read before the early return below, so isEngageOnly is already set if
        // creation is cut short.
        if (intent != null) {
            isEngageOnly = intent.getBooleanExtra(ENGAGE_ONLY, false);
            isRetrievalOnly = intent.getBooleanExtra(RETRIEVAL_ONLY, false);
        }

        // When this flag is set, the rest of the setup is skipped: no layout, view model or
        // observers.
        if (isFinishCreationActivity) {
            return;
        }

        mVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        IDocumentReaderCompletion docReaderCompletion = DocumentReader.Instance().documentReaderCompletion;

        if (docReaderCompletion instanceof IRfidReaderCompletion) {
            rfidReaderCompletion = (IRfidReaderCompletion) docReaderCompletion;
        }

        setContentView(R.layout.reg_activity_mdl);

        // Orientation values 2, 3 and 4 request sensor landscape, and 1 requests portrait; any
        // other value leaves the requested orientation unchanged.
        if (ProxyFunctionality.getOrientation() == 2 || ProxyFunctionality.getOrientation() == 3
                || ProxyFunctionality.getOrientation() == 4) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else if (ProxyFunctionality.getOrientation() == 1) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        enableNfcLayout = findViewById(R.id.enableNfcLayout);
        enableNfcTitle = enableNfcLayout.findViewById(R.id.enableNfcTextView);
        enableNfcDescription = enableNfcLayout
                .findViewById(R.id.rfidEnableTextView);
        enableNfcBtn = findViewById(R.id.rfidEnableBtn);
        enableNfcIv = enableNfcLayout.findViewById(R.id.rfidEnableImageView);
        skipRfidBtn = findViewById(R.id.skipRfidBtn);
        mProgressBar = findViewById(R.id.loadingPb);
        bleStateIv = findViewById(R.id.bleStateIv);
        bleImage = findViewById(R.id.bleImage);
        animationLayout = findViewById(R.id.animationLayout);

        if (!ProxyFunctionality.isShowCloseButton()) {
            skipRfidBtn.setVisibility(View.INVISIBLE);
        }

        statusIndicatorLayout = findViewById(R.id.statusLayout);
        rfidResultText = findViewById(R.id.rfidStatusText);
        rfidStatus = findViewById(R.id.rfidStatus);
        rfidStatusTextView = findViewById(R.id.rfidStatusTextView);
        rfidStatusTextView.setText(DocumentReader.Instance().getRegString(this, localizationCallback, R.string.strPlaceDeviceOnDevice));

        readingAnimBack = findViewById(R.id.nfcAnimationBack);
        readingAnimFront = findViewById(R.id.nfcAnimationFront);
        rfidFinishedStatus = findViewById(R.id.rfidStatusIndicator);
        regulaPowered = findViewById(R.id.regulaLogoLayout);

        DocReaderVMFactory vmFactory = new DocReaderVMFactory(
                DocumentReader.Instance(),
                DocReaderDIContainer.getSharedObject().dataRetrieval,
                DocReaderDIContainer.getSharedObject().deviceEngagement,
                isRetrievalOnly
        );
        // The ViewModelProvider scopes the view model to this activity, so it outlives recreation
        // and may already hold a reading state.
        mdlViewModel = new ViewModelProvider(this, vmFactory).get(MdlViewModel.class);

        MdlReadingState state = mdlViewModel.getReadingState().getValue();
        // A recreated activity whose view model is mid-read marks itself in progress at once. This
        // skips the vibration, shortens the initial animation and keeps the engage observer below
        // unregistered.
        if (state == MdlReadingState.READING_NFC || state == MdlReadingState.CONNECTING_BLE
                || state == MdlReadingState.READING_BLE) {
            isInProgress = true;
        }

        initElementsBehavior();
        // The skip button sets the stop flag first so completeUsingBleDevice stops polling. It
        // then finishes with action 3, which engage-only mode turns into a "Cancel by user" error,
        // and closes any BLE mDL device.
        skipRfidBtn.setOnClickListener(v -> {
            DocumentReader.Instance().LOG.d("Clicked on skip button");

            isNeedToStopPolling = true;
            completeUsingBleDevice();
            finishActivity(3, null);
            finishBle();
            rfidReaderCompletion = null;
        });

        // All BLE preparation and connection states show the connecting view; READING_BLE shows
        // the reading view; READING_NFC switches to the processing view. Other states leave the UI
        // as it is.
        mdlViewModel.getReadingState().observe(this, mdlReadingState -> {
            if (mdlReadingState == null) {
                return;
            }

            DocumentReader.Instance().LOG.d("ReadingState " + mdlReadingState);

            switch (mdlReadingState) {
                case PREPARE_BLE:
                case WAITING_BLE_PERMISSION:
                case WAITING_ENABLE_BLE:
                case WAITING_ENABLE_LOCATION:
                case CONNECTING_BLE:
                    isInProgress = true;
                    connectingBle();
                    break;
                case READING_BLE:
                    isInProgress = true;
                    readingBle();
                    break;
                case READING_NFC:
                    setProcessingViewState();
                    break;
                default:
                    break;
            }
        });

        // A successful result and an error arrive on separate LiveData objects; each passes null
        // for the other argument, and onRfidReadingFinished ignores a call where both are null.
        mdlViewModel.getFinishReadingState().observe(this, finishedReading -> {
            onRfidReadingFinished(finishedReading, null);
        });

        mdlViewModel.getFinishReadingWithError().observe(this, docReaderException -> {
            onRfidReadingFinished(null, docReaderException);
        });

        // The engage observer is registered only for a fresh session, so a recreated activity
        // mid-read does not handle engagement a second time.
        if (!isInProgress) {
            mdlViewModel.getFinishEngageState().observe(this, deviceEngagement
                    -> onEngageFinished(deviceEngagement, null));
        }

        mdlViewModel.getRfidProcessState().observe(this, rfidProcessState -> {
            if (rfidProcessState == null) {
                return;
            }

            int rfidAction = rfidProcessState.getAction();
            // Rfid process actions 0 and 3 clear the SyncManager data; other actions leave it.
            if (rfidAction == 0 || rfidAction == 3) {
                SyncManager.getInstance().clearData();
            }
        });

        // Any emission counts as a timeout. Stored results are cleared and the activity finishes
        // with action 6 and error code 900.
        mdlViewModel.getRfidTimeoutState().observe(this, aBoolean -> {
            DocumentReader.Instance().documentReaderResults = null;
            finishActivity(6,
                    new DocumentReaderException(900, "mDL reader timeout"));

            rfidReaderCompletion = null;
        });

        // Starts the view model's work once every observer above is in place.
        mdlViewModel.init(this);
    }

    /**
     * Closes the BLE mDL device held by the shared transceiver, if one exists.
     */
    private void finishBle() {
        BleMdlDevice bleMdlDevice = DocReaderDIContainer.getUniversalDataTransceiver().bleMdlDevice;
        if (bleMdlDevice != null) {
            bleMdlDevice.close();
        }
    }

    /**
     * In BLE mode the NFC animation layout is hidden and the static BLE image is shown in its
     * place.
     */
    private void connectingBle() {
        bleImage.setVisibility(View.VISIBLE);
        animationLayout.setVisibility(View.INVISIBLE);
        rfidStatusTextView.setText(DocumentReader.Instance().getRegString(this, localizationCallback, R.string.strConnectingMdl));
    }

    /**
     * Same view swap as connectingBle, plus the processing labels and a visible progress bar.
     */
    private void readingBle() {
        bleImage.setVisibility(View.VISIBLE);
        animationLayout.setVisibility(View.INVISIBLE);
        rfidStatusTextView.setText(DocumentReader.Instance().getRegString(this, localizationCallback, R.string.strPleaseWait));
        rfidStatus.setText(DocumentReader.Instance().getRegString(this, localizationCallback, R.string.strProcessingMdl));
        mProgressBar.setVisibility(View.VISIBLE);
    }

    /**
     * With enable true, the layout asks the user to turn NFC on; with false, it asks the user to
     * turn NFC off. The drawable id is stored as the image view's tag.
     */
    private void enableNfcLayout(boolean enable) {
        enableNfcLayout.setVisibility(View.VISIBLE);

        ImageView enableNfcIv = findViewById(R.id.rfidEnableImageView);
        TextView enableNfcTitle = findViewById(R.id.enableNfcTextView);
        TextView enableNfcDescription = findViewById(R.id.rfidEnableTextView);

        if (enable) {
            enableNfcIv.setImageResource(R.drawable.reg_enable_nfc);
            enableNfcIv.setTag(R.drawable.reg_enable_nfc);
            enableNfcDescription.setText(DocumentReader.Instance().getRegString(this, localizationCallback, R.string.strEnableNfcDescription));
            enableNfcTitle.setText(DocumentReader.Instance().getRegString(this, localizationCallback, R.string.strPleaseEnableNfc));
            enableNfcBtn.setText(DocumentReader.Instance().getRegString(this, localizationCallback, R.string.strEnableNFC));
        } else {
            enableNfcIv.setImageResource(R.drawable.reg_disable_nfc);
            enableNfcIv.setTag(R.drawable.reg_disable_nfc);
            enableNfcDescription.setText(DocumentReader.Instance().getRegString(this, localizationCallback, R.string.strDisableNfcDescription));
            enableNfcTitle.setText(DocumentReader.Instance().getRegString(this, localizationCallback, R.string.strPleaseDisableNfc));
            enableNfcBtn.setText(DocumentReader.Instance().getRegString(this, localizationCallback, R.string.strDisableNFC));
        }

        View enableNfcButton = enableNfcBtn.findViewById(R.id.rfidEnableBtn);
        // waitingEnableNFC makes the next onResume restart the animation when the user comes back
        // from the system NFC settings.
        enableNfcButton.setOnClickListener(v -> {
            waitingEnableNFC = true;
            startActivity(new Intent(Settings.ACTION_NFC_SETTINGS));
        });
    }

    /**
     * Sets the logo's visibility from the initialization response. The BLE state icon starts
     * hidden, and initReadingMethod may show it before the animation starts.
     */
    private void initElementsBehavior() {
        regulaPowered.setVisibility(DocumentReader.Instance().initializationResponse.isShowLogo() ? View.VISIBLE : View.INVISIBLE);

        bleStateIv.setVisibility(View.INVISIBLE);
        initReadingMethod();

        setImagesAndAnimate();
    }

    /**
     * The BLE state icon is shown only when authenticator use is on and either no BLE device is
     * connected or the connected device has RFID.
     */
    private void initReadingMethod() {
        if (bleManager == null || !bleManager.isConnected()
                || ProxyFunctionality.isBleDeviceWithRfid(bleManager)) {
            if (ProxyFunctionality.isUseAuthenticatorForReadRfid()) {
                bleStateIv.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Entry point for the NFC READING_NFC state. It vibrates only on the first entry, while
     * isInProgress is still false.
     */
    private void setProcessingViewState() {
        if (!isInProgress) {
            try {
                mVibrator.vibrate(getResources().getInteger(R.integer.rfid_vibrate_duration));
            } catch (SecurityException e) {
                DocumentReader.Instance().LOG.e("VIBRATE SecurityException: " + e.getMessage());
            }
        }

        isInProgress = true;
        mProgressBar.setVisibility(View.VISIBLE);
        // Clearing the flag keeps completeUsingBleDevice from stopping BLE polling while the chip
        // is being read.
        isNeedToStopPolling = false;
        rfidStatus.setText(DocumentReader.Instance().getRegString(this, localizationCallback, R.string.strProcessingMdl));
        skipRfidBtn.setVisibility(View.INVISIBLE);
        statusIndicatorLayout.setVisibility(View.GONE);
        // The animations are stopped so the looping listener cannot restart during processing.
        stopAnimation();
        rfidStatusTextView.setText(DocumentReader.Instance().getRegString(this, localizationCallback, R.string.hint_stayStill));
    }

    @Override
    protected BleManagerCallback getBleManagerCallbacks() {
        return bleManagerCallbacks;
    }

    @Override
    public void performRequestFromCore(RequestResponseData data, boolean needToReadRfid, String auth) {

    }

    @Override
    protected boolean shouldUseBleDevice() {
        return ProxyFunctionality.isUseAuthenticatorForReadRfid();
    }


    /**
     * If the start checks fail, the flag is set and registration is skipped. onPause then hits an
     * unregister of a receiver that was never registered, which its catch block logs.
     */
    @Override
    protected void onResume() {
        super.onResume();
        DocumentReader.Instance().LOG.d("onResume");
        if (!isLocalAllowToStartActivity()) {
            DocumentReader.Instance().LOG.e("Don't allow to start activity");
            isFinishCreationActivity = true;
            return;
        }

        // Customization runs before checkAdapterEnabled, so enableNfcLayout can still replace the
        // default enable image with the enable or disable drawable.
        performCustomization();

        try {
            IntentFilter nfcFilter = new IntentFilter(NfcAdapter.ACTION_ADAPTER_STATE_CHANGED);
            registerReceiver(nfcActionReceiver, nfcFilter);
        } catch (Exception ex) {
            DocumentReader.Instance().LOG.e(ex);
        }

        checkAdapterEnabled();

        // The animation restarts after a trip to the NFC settings, or after a pause that stopped
        // it while no read was in progress.
        if (waitingEnableNFC || (animationStoppedOnPause && !isInProgress)) {
            waitingEnableNFC = false;

            setImagesAndAnimate();
        }
        animationStoppedOnPause = false;
    }


    /**
     * getWidth is zero until layout has happened, so callers read it inside View.post.
     */
    private float getBackAnimWidth() {
        return readingAnimBack.getWidth();
    }

    private float getFrontAnimWidth() {
        return readingAnimFront.getWidth();
    }

    /**
     * Display an animation of gradually "materializing" arrows with successive display behind the device.
     */
    private ObjectAnimator getInitBackObjectAnimator(float width) {
        // The argument is the travel distance, not the view width. For a distance of 100, the view
        // slides from -200 to -100 while fading from transparent to opaque.
        PropertyValuesHolder pvhT = PropertyValuesHolder.ofFloat(View.TRANSLATION_X, -width * 2, -width);
        PropertyValuesHolder pvhA = PropertyValuesHolder.ofFloat(View.ALPHA, 0, 1);
        return ObjectAnimator.ofPropertyValuesHolder(readingAnimBack, pvhA, pvhT);
    }

    /**
     * Display an animation of "materializing" the icon of the document gradually with successive display behind the device.
     */
    private ObjectAnimator getInitFrontObjectAnimator(float width) {
        // Mirror of the back animator: for a distance of 100, the view slides from 200 to 100
        // while fading in.
        PropertyValuesHolder pvhT = PropertyValuesHolder.ofFloat(View.TRANSLATION_X, width * 2, width);
        PropertyValuesHolder pvhA = PropertyValuesHolder.ofFloat(View.ALPHA, 0, 1);
        return ObjectAnimator.ofPropertyValuesHolder(readingAnimFront, pvhA, pvhT);
    }

    /**
     * Runs the initial appearance animation and then, if reading is not in progress, the given loop animation
     */
    private void runInitAnimation(Runnable initAnimationEnd) {
        // Gives 250 ms when a read is already in progress and 500 ms otherwise.
        int duration = isInProgress ? INIT_ANIM_TIME / 2 : INIT_ANIM_TIME;

        // Posting defers the work until the view has been laid out, so its width is known.
        readingAnimBack.post(() -> {
            DocumentReader.Instance().LOG.d("runInitAnimation  start");
            float width = getBackAnimWidth();
            // For a back image 600 px wide, it fades in from -200 to -100, waits 700 ms, then
            // slides from -100 to 150 over 800 ms.
            float animDistance = width / 6;
            ObjectAnimator animatorAlpha = getInitBackObjectAnimator(animDistance);
            animatorAlpha.setDuration(duration);

            // The slide starts at -animDistance, which is where the fade-in animator ends, so the
            // two steps join without a jump.
            ObjectAnimator animatorTranslateToCenter = ObjectAnimator
                    .ofFloat(readingAnimBack, View.TRANSLATION_X, -animDistance, width / 4);
            animatorTranslateToCenter.setStartDelay(isInProgress ? 100 : 700);
            animatorTranslateToCenter.setDuration(DOCUMENT_ANIM_TIME);

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playSequentially(animatorAlpha, animatorTranslateToCenter);
            animatorSet.start();
        });

        readingAnimFront.post(() -> {
            float width = getFrontAnimWidth();
            // For a front image 480 px wide, it fades in from 120 to 60, waits, then slides from
            // 60 to -160 over 800 ms.
            float animDistance = width / 8;

            ObjectAnimator animatorAlpha = getInitFrontObjectAnimator(animDistance);
            animatorAlpha.setDuration(duration);

            ObjectAnimator animatorTranslateToCenter = ObjectAnimator
                    .ofFloat(readingAnimFront, View.TRANSLATION_X, animDistance, -width / 3);
            animatorTranslateToCenter.setStartDelay(isInProgress ? 100 : 700);
            animatorTranslateToCenter.setDuration(DOCUMENT_ANIM_TIME);

            animatorSetInit = new AnimatorSet();
            animatorSetInit.playSequentially(animatorAlpha, animatorTranslateToCenter);
            animatorSetInit.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    DocumentReader.Instance().LOG.d("runInitAnimation end");
                    // The loop callback starts only if no read began while the initial animation
                    // was running.
                    if (!isInProgress) {
                        DocumentReader.Instance().LOG.d("runInitAnimation onAnimationEnd -> runLoopAnimation.run(");
                        initAnimationEnd.run();
                    }
                }
            });

            animatorSetInit.start();
        });
    }

    /**
     * Display the transition animation advancing arrow
     */
    private void setImagesAndAnimate() {
        // BLE mode shows a static image, so no animation runs.
        DocumentReader.Instance().LOG.d("setImagesAndAnimate");
        if (mdlViewModel.isUseBle()) {
            return;
        }

        runInitAnimation(new Runnable() {
            @Override
            public void run() {
                DocumentReader.Instance().LOG.d("setImagesAndAnimate starts");
                readingAnimFront.post(() -> {
                    // For a width of 480, positionBackF is -160, matching where the initial
                    // animation leaves the image, and positionCenterF is -48.
                    float width = -getFrontAnimWidth();
                    float positionBackF = width / 3;
                    float positionCenterF = width / 10;

                    ObjectAnimator animatorTranslateToCenter = ObjectAnimator.ofFloat(
                            readingAnimFront, View.TRANSLATION_X, positionBackF, positionCenterF);
                    // One cycle waits 1000 ms, slides to center over 800 ms, waits 2500 ms, then
                    // slides back over 800 ms, for 5100 ms in total.
                    animatorTranslateToCenter.setStartDelay(1000);
                    animatorTranslateToCenter.setDuration(DOCUMENT_ANIM_TIME);

                    ObjectAnimator animatorTranslateBack = ObjectAnimator.ofFloat(
                            readingAnimFront, View.TRANSLATION_X, positionCenterF, positionBackF);
                    animatorTranslateBack.setStartDelay(2500);
                    animatorTranslateBack.setDuration(DOCUMENT_ANIM_TIME);

                    animatorSetFront.playSequentially(animatorTranslateToCenter, animatorTranslateBack);
                    animatorSetFront.start();
                });

                // This listener is added synchronously, before the posted start, so the set
                // restarts itself every time it ends and forms the loop.
                animatorSetFront.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        animatorSetFront.start();
                    }
                });
            }
        });
    }

    /**
     * Foreground dispatch is stopped under the same conditions under which checkAdapterEnabled
     * could have set it up.
     */
    @Override
    protected void onPause() {
        super.onPause();
        DocumentReader.Instance().LOG.d("onPause");
        if (isNfcAdapterEnable()
                && PermissionUtil.isPermissionGranted(getApplicationContext(), android.Manifest.permission.NFC)) {
            NfcUtil.stopForegroundDispatch(this, nfcAdapter);
        }

        try {
            // An unregister failure, for example after onResume returned early without
            // registering, is logged and ignored.
            unregisterReceiver(nfcActionReceiver);
        } catch (Exception ex) {
            DocumentReader.Instance().LOG.e(ex);
        }
        if (bleManager != null) {
            bleManager.removeCallback(bleManagerCallbacks);
        }
        // Tells onResume that the animation was stopped here and may need restarting.
        animationStoppedOnPause = true;
        stopAnimation();
        DocumentReader.Instance().LOG.d("OnPause: all reg_done");
    }

    /**
     * Listeners are removed before the cancel because cancel fires onAnimationEnd, which would
     * otherwise restart the loop. The initial set is not cancelled: it runs to its end without
     * starting the loop.
     */
    private void stopAnimation() {
        animatorSetFront.removeAllListeners();
        animatorSetFront.cancel();
        animatorSetInit.removeAllListeners();
    }

    /**
     * Foreground dispatch delivers NFC tags here as ACTION_TECH_DISCOVERED. The single-top
     * relaunch from onReceivedATRResponse arrives here too, with no such action, and so uses the
     * stored tag.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        DocumentReader.Instance().LOG.d("onNewIntent");
        String action = intent.getAction();
        boolean techDiscovered = action != null && action.equals(NfcAdapter.ACTION_TECH_DISCOVERED);

        handleNFCIntent(intent, techDiscovered);
        isNeedToStopPolling = false;
    }

    /**
     * Clears the stored NFC tag and sync data, and allows BLE polling to be stopped, before the
     * base back handling runs.
     */
    @Override
    protected void onBackPressedAction() {
        isNeedToStopPolling = true;
        DocReaderDIContainer.getUniversalDataTransceiver().nfcTag = null;
        SyncManager.getInstance().clearData();
        super.onBackPressedAction();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Drops every pending callback on HANDLER, including a retry posted by onRfidReadingFinished.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        HANDLER.removeCallbacksAndMessages(null);
    }

    /**
     * Passes the tag from an NFC intent, or the one already stored, to the view model
     */
    private void handleNFCIntent(Intent intent, boolean isTechDiscovered) {
        // The completion hears of a chip before the tag is checked, so it is notified even when
        // the method then returns without handling a tag.
        DocumentReader.Instance().LOG.d("Intent received");

        if (rfidReaderCompletion != null) {
            rfidReaderCompletion.onChipDetected();
        }

        IUniversalNfcTag nfcTag;
        if (isTechDiscovered) {
            String action = intent.getAction();
            DocumentReader.Instance().LOG.d("NfcAdapter.ACTION: " + action);

            if (action == null || !action.equals(NfcAdapter.ACTION_TECH_DISCOVERED)) {
                return;
            }

            DocumentReader.Instance().LOG.d("Chip reading started!");

            Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
            DocumentReader.Instance().LOG.d("nfcTag extracted from NfcAdapter.EXTRA_TAG");

            if (tag == null) {
                return;
            }

            // IsoDep.get returns null when the tag does not support ISO-DEP; such tags are
            // ignored.
            IsoDep isoDep = IsoDep.get(tag);
            DocumentReader.Instance().LOG.d("IsoDep.get(nfcTag) successful");

            if (isoDep == null) {
                return;
            }

            DocumentReader.Instance().LOG.d("Passing to fragment");
            nfcTag = new IsoDepTag(isoDep);
        } else {
            // For non-NFC intents, the tag stored in the view model is used; this is the BleNfcTag
            // set when the external reader returned an ATR.
            nfcTag = mdlViewModel.getNfcTag();
        }

        mdlViewModel.handleNFCTag(nfcTag);
    }

    /**
     * BLE mode skips every NFC check. With an external RFID reader, the phone's own NFC should be
     * off, so the prompt asks to disable it. Otherwise NFC must be on: the prompt asks to enable
     * it, or foreground dispatch starts when the reader is ready and the NFC permission is
     * granted.
     */
    private void checkAdapterEnabled() {
        if (mdlViewModel.isUseBle()) {
            return;
        }

        if (ProxyFunctionality.isBleDeviceWithRfid(bleManager)) {
            if (isNfcAdapterEnable()) {
                enableNfcLayout(false);
            } else {
                enableNfcLayout.setVisibility(View.GONE);
            }
        } else if (isNfcAdapterEnable()) {
            enableNfcLayout.setVisibility(View.GONE);

            if (DocumentReader.Instance().isReady()
                    && PermissionUtil.isPermissionGranted(getApplicationContext(),
                    Manifest.permission.NFC)) {
                NfcUtil.setupForegroundDispatch(this, nfcAdapter);
            }
        } else {
            enableNfcLayout(true);
        }
    }

    /**
     * Animated drawables, such as a success or failure icon, are started. The status layout is
     * raised above the animation views.
     */
    private void displayRfidResult(Drawable drawable, String message) {
        rfidResultText.setText(message);
        rfidFinishedStatus.setImageDrawable(drawable);

        if (rfidFinishedStatus.getDrawable() instanceof Animatable) {
            ((Animatable) rfidFinishedStatus.getDrawable()).start();
        }

        statusIndicatorLayout.setVisibility(View.VISIBLE);
        statusIndicatorLayout.bringToFront();
    }

    @Override
    public void performCustomization() {
        updateUi();
    }

    private void updateUi() {
        int backgroundColor = (int) ProxyParamsCustomization.getColor(CustomizationColor.MDL_PROCESSING_SCREEN_BACKGROUND, getResources());
        // Forces the background fully opaque; for example, 0x80FFFFFF becomes 0xFFFFFFFF.
        backgroundColor = ColorUtils.setAlphaComponent(backgroundColor, 255);

        findViewById(android.R.id.content).getRootView().setBackgroundColor(backgroundColor);
        statusIndicatorLayout.setBackgroundColor(backgroundColor);
        enableNfcLayout.setBackgroundColor(backgroundColor);

        mProgressBar.getIndeterminateDrawable().setColorFilter(
                (int) ProxyParamsCustomization.getColor(CustomizationColor.MDL_PROCESSING_SCREEN_LOADING_BAR, getResources())
                , PorterDuff.Mode.SRC_ATOP);

        rfidStatusTextView.getBackground().setTint((int) ProxyParamsCustomization.getColor(CustomizationColor.MDL_PROCESSING_SCREEN_HINT_LABEL_BACKGROUND, getResources()));
        rfidStatusTextView.setTextColor((int) ProxyParamsCustomization.getColor(CustomizationColor.MDL_PROCESSING_SCREEN_HINT_LABEL_TEXT, getResources()));

        rfidStatus.setTextColor((int) ProxyParamsCustomization.getColor(CustomizationColor.MDL_PROCESSING_SCREEN_PROGRESS_LABEL_TEXT, getResources()));

        rfidResultText.setTextColor((int) ProxyParamsCustomization.getColor(CustomizationColor.MDL_PROCESSING_SCREEN_RESULT_LABEL_TEXT, getResources()));

        enableNfcTitle.setTextColor((int) ProxyParamsCustomization.getColor(CustomizationColor.MDL_ENABLE_NFC_TITLE_TEXT, getResources()));
        enableNfcDescription.setTextColor((int) ProxyParamsCustomization.getColor(CustomizationColor.MDL_ENABLE_NFC_DESCRIPTION_TEXT, getResources()));

        ProxyParamsCustomization.setTextFont(CustomizationFont.MDL_PROCESSING_SCREEN_HINT_LABEL, this, rfidStatusTextView);
        ProxyParamsCustomization.setTextFont(CustomizationFont.MDL_PROCESSING_SCREEN_PROGRESS_LABEL, this, rfidStatus);
        ProxyParamsCustomization.setTextFont(CustomizationFont.MDL_PROCESSING_SCREEN_RESULT_LABEL, this, rfidResultText);
        ProxyParamsCustomization.setTextFont(CustomizationFont.MDL_ENABLE_NFC_TITLE_TEXT, this, enableNfcTitle);
        ProxyParamsCustomization.setTextFont(CustomizationFont.MDL_ENABLE_NFC_DESCRIPTION_TEXT, this, enableNfcDescription);
        ProxyParamsCustomization.setTextFont(CustomizationFont.MDL_ENABLE_NFC_BUTTON_TEXT, this, enableNfcBtn);

        ProxyParamsCustomization.setTextFontSize(CustomizationFont.MDL_PROCESSING_SCREEN_HINT_LABEL, this, rfidStatusTextView);
        ProxyParamsCustomization.setTextFontSize(CustomizationFont.MDL_PROCESSING_SCREEN_PROGRESS_LABEL, this, rfidStatus);
        ProxyParamsCustomization.setTextFontSize(CustomizationFont.MDL_PROCESSING_SCREEN_RESULT_LABEL, this, rfidResultText);
        ProxyParamsCustomization.setTextFontSize(CustomizationFont.MDL_ENABLE_NFC_TITLE_TEXT, this, enableNfcTitle);
        ProxyParamsCustomization.setTextFontSize(CustomizationFont.MDL_ENABLE_NFC_DESCRIPTION_TEXT, this, enableNfcDescription);
        ProxyParamsCustomization.setTextFontSize(CustomizationFont.MDL_ENABLE_NFC_BUTTON_TEXT, this, enableNfcBtn);

        enableNfcBtn.setTextColor((int) ProxyParamsCustomization.getColor(CustomizationColor.MDL_ENABLE_NFC_BUTTON_TEXT, getResources()));
        enableNfcBtn.getBackground().setColorFilter((int) ProxyParamsCustomization.getColor(CustomizationColor.MDL_ENABLE_NFC_BUTTON_BACKGROUND, getResources()), PorterDuff.Mode.SRC_ATOP);

        // Uses the customized image when one is set; otherwise it falls back to reg_enable_nfc.
        enableNfcIv.setImageDrawable(ProxyParamsCustomization.getImage(CustomizationImage.MDL_ENABLE_NFC_IMAGE, getDrawable(R.drawable.reg_enable_nfc)));
    }

    /**
     * A call with both arguments null is ignored. In engage-only mode, the shared mDL data is
     * cleared and the engage client is notified, which also finishes the activity. Otherwise the
     * engagement is passed on to data retrieval.
     */
    public void onEngageFinished(DeviceEngagement engagement, DocumentReaderException error) {
        if (engagement == null && error == null) {
            return;
        }

        if (isEngageOnly) {
            DocumentReader.Instance().LOG.d("onEngageFinished");
            DocReaderDIContainer.getSharedObject().dataRetrieval = null;
            DocReaderDIContainer.getSharedObject().deviceEngagement = null;

            DocumentReader.Instance().notifyEngageClientAndFinishActivity(
                    this,
                    engagement,
                    error
            );
        } else {
            mdlViewModel.retrievalData(this, engagement);
        }
    }

    /**
     * The result is not passed onward here; only its presence decides between action 0 and the
     * error path.
     */
    public void onRfidReadingFinished(DocumentReaderResults mdlRetrievalResult, DocumentReaderException error) {
        if (mdlRetrievalResult == null && error == null) {
            return;
        }

        // We cleared status data as we finished with processing
        rfidStatus.setText(null);

        mProgressBar.setVisibility(View.GONE);

        // Only an NFC session that was invalidated is retried. A "connection lost" failure is
        // shown, and retry runs after the resource timeout with isInProgress reset so the
        // animation loop can run again.
        if (!mdlViewModel.isUseBle() && DocReaderDIContainer.getSharedObject().rfidSessionWasInvalidated) {
            mdlViewModel.clearState();
            HANDLER.postDelayed(() -> {
                isInProgress = false;

                retry();
            }, getResources().getInteger(R.integer.reg_rfid_activity_error_timeout));
            String message = DocumentReader.Instance().getRegString(this, localizationCallback, R.string.strConnectionLost);
            Drawable drawable = ProxyParamsCustomization.getImage(CustomizationImage.MDL_PROCESSING_SCREEN_FAILURE_IMAGE, getDrawable(R.drawable.reg_ic_error));
            displayRfidResult(drawable, message);
        } else if (error != null) {
            // An error finishes with action 4 and passes the exception on unchanged.
            DocumentReader.Instance().LOG.d("Processing finished: finished with 4 action, exception: " + error);
            finishActivity(4, error);

            rfidReaderCompletion = null;
        } else {
            finishActivity(0, null);
        }
    }

    /**
     * Cancels currently showed error and shows animation again with full reading process preparation
     */
    void retry() {
        rfidStatusTextView.setText(DocumentReader.Instance().getRegString(this, localizationCallback, R.string.strPlaceDeviceOnDevice));

        if (ProxyFunctionality.isShowCloseButton()) {
            skipRfidBtn.setVisibility(View.VISIBLE);
        }

        rfidStatus.setText(null);
        statusIndicatorLayout.setVisibility(View.GONE);
        setImagesAndAnimate();
    }

    /**
     * In engage-only mode a missing error is synthesized with code 900: action 6 gives the timeout
     * message, action 3 "Cancel by user", and any other action, such as 0, an empty message.
     * onEngageFinished then reports it to the engage client, since the error is non-null.
     */
    private void finishActivity(int action, DocumentReaderException error) {
        if (isEngageOnly) {
            if (error == null) {
                String errorMessage;
                if (action == 6) {
                    errorMessage = "mDL reader timeout";
                } else if (action == 3) {
                    errorMessage = "Cancel by user";
                } else {
                    errorMessage = "";
                }
                error = new DocumentReaderException(900, errorMessage);
            }

            onEngageFinished(null, error);
        } else {
            // In normal mode, the shared engagement and retrieval data are cleared before the
            // client is notified with the action code and error.
            DocReaderDIContainer.getSharedObject().dataRetrieval = null;
            DocReaderDIContainer.getSharedObject().deviceEngagement = null;
            DocumentReader.Instance().notifyClientAndFinishActivity(
                    this,
                    action, error
            );
        }
    }

    /**
     * Allow or block the start of the {@link MdlReadActivity} activity depending on the current circumstances.
     */
    protected boolean isLocalAllowToStartActivity() {
        if (mdlViewModel.isUseBle()) {
            return true;
        }

        String reason = null;
        boolean isReasonPresent = false;
        if (nfcAdapter == null && !ProxyFunctionality.isUseAuthenticator()) {
            isReasonPresent = true;
            reason = "NFC hardware is unavailable.";
        } else if (ProxyFunctionality.isUseAuthenticator()) {
            if (!ProxyFunctionality.isBTDeviceApiPresent()) {
                isReasonPresent = true;
                reason = "BTDevice API is absent. You should include BTDevice API to your project " +
                        "for working with external Rfid device.";
            }
        } else {
            if (!PermissionUtil.isPermissionGranted(getApplicationContext(), Manifest.permission.NFC)) {
                isReasonPresent = true;
                reason = "android.permission.NFC permission is missing in the AndroidManifest.xml";
            }
        }

        // A refusal finishes with action 4 and error code 600 carrying the reason, then returns
        // false so onResume stops its setup.
        if (isReasonPresent) {
            isNeedToStopPolling = true;
            DocumentReader.Instance().LOG.d(reason);

            DocReaderDIContainer.getSharedObject().dataRetrieval = null;
            DocReaderDIContainer.getSharedObject().deviceEngagement = null;
            finishActivity(4, new DocumentReaderException(600,
                    reason));

            rfidReaderCompletion = null;

            return false;
        }

        return true;
    }

    @Override
    protected boolean isAllowToStartActivity() {
        if (!super.isAllowToStartActivity()) {
            return false;
        }

        return true;
    }

    /**
     * Polling is stopped only while isNeedToStopPolling is true, so an ongoing chip read is not
     * cut off.
     */
    @Override
    protected void completeUsingBleDevice() {
        DocumentReader.Instance().LOG.d("completeUsingBleDevice: isNeedToStopPolling=" + isNeedToStopPolling);
        if (bleManager != null && isNeedToStopPolling) {
            DocumentReader.Instance().LOG.d("Stop polling");
            bleManager.stopPolling();
        }
        super.completeUsingBleDevice();
    }

    @Override
    protected void onBleServiceConnected() {
        initReadingMethod();
        checkAdapterEnabled();

        // When the stored tag is already a BleNfcTag, the read is going through the external
        // reader and only the base handling runs.
        if (mdlViewModel.getNfcTag() instanceof BleNfcTag) {
            super.onBleServiceConnected();
            return;
        }

        if (bleManager == null || !bleManager.isConnected()) {
            return;
        }

        // If the battery value has already been requested, the device is treated as connected at
        // once. Otherwise a battery-capable device reads its level, which leads to
        // onBatteryValueReceived and then an MTU request; a device without a battery goes straight
        // to the MTU request.
        bleStateIv.setImageResource(R.drawable.reg_1110);
        if (isBatteryValuesRequested) {
            bleManagerCallbacks.onDeviceConnected(null);
        } else {
            if (ProxyFunctionality.isBleDeviceWithBattery(bleManager)) {
                DocumentReader.Instance().LOG.d("Read battery level");
                bleManager.readBatteryLevel();
            } else {
                DocumentReader.Instance().LOG.d("Request new mtu");
                requestNewMtu();
            }
        }
    }

    /**
     * This does nothing while the phone's own NFC is enabled, so the external reader does not
     * start polling. If the MTU is already at its maximum, onMtuChanged(512) is called directly,
     * which starts polling.
     */
    private void requestNewMtu() {
        if (isNfcAdapterEnable()) {
            return;
        }
        if (bleManager.isMtuValueMax()) {
            bleManagerCallbacks.onMtuChanged(512);
        } else {
            bleManager.requestMaxMtu();
        }
    }

    private boolean isNfcAdapterEnable() {
        return nfcAdapter != null && nfcAdapter.isEnabled();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For request code 198, a denied first permission sets error 41 on the view model. An
        // empty result array, as from a cancelled request, is ignored.
        switch (requestCode) {
            case 198:
                if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    mdlViewModel.setError(new DocumentReaderException(41,
                            "Bluetooth permission is not granted"
                    ));
                }
                break;
        }
    }

    /**
     * Retrying the connection and cancelling a setting both go back to BLE retrieval preparation
     * in the view model.
     */
    @Override
    protected void tryToConnect() {
        mdlViewModel.prepareRetrievalDataBle(this);
    }

    @Override
    protected void cancelSetting() {
        tryToConnect();
    }

    private final BroadcastReceiver nfcActionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (action == null || !action.equals(NfcAdapter.ACTION_ADAPTER_STATE_CHANGED)) {
                return;
            }

            // With an external reader, turning the phone's NFC on stops polling on the connected
            // device. Turning it off requests the MTU, and so restarts polling, once Bluetooth is
            // ready.
            if (shouldUseBleDevice()) {
                if (isNfcAdapterEnable()) {
                    if (bleManager != null && bleManager.isConnected()) {
                        bleManager.stopPolling();
                    }
                } else {
                    if (isBluetoothReadyForUse()) {
                        requestNewMtu();
                    }
                }
            }

            // The prompt layout is refreshed for the new adapter state in every case.
            checkAdapterEnabled();
        }
    };

    private final BleManagerCallback bleManagerCallbacks = new BleWrapperCallback() {

        @Override
        public void onDeviceConnected(BluetoothDevice device) {
            DocumentReader.Instance().LOG.d("BLE has connected");
            // Clearing the flag keeps completeUsingBleDevice from stopping polling on a freshly
            // connected device.
            isNeedToStopPolling = false;

            if (btDeviceHelpFragment != null && btDeviceHelpFragment.isVisible()) {
                btDeviceHelpFragment.dismiss();
            }
            bleStateIv.setImageResource(R.drawable.reg_1110);

            if (ProxyFunctionality.isBleDeviceWithBattery(bleManager)) {
                updateBatteryLevel(bleManager.getBatteryValue(), bleStateIv);
            }
        }

        @Override
        public void onDeviceStopSearching() {
            DocumentReader.Instance().LOG.d("onDeviceStopSearching");
            // The help dialog appears only if searching ended without a connection.
            if (!bleManager.isConnected()) {
                showBTDeviceHelpDialog();
            }
        }

        @Override
        public void onDeviceDisconnected(BluetoothDevice device) {
            bleStateIv.setImageResource(R.drawable.reg_1110_disconnect);

            showBTDeviceHelpDialog();
        }

        @Override
        public void onLinkLossOccurred(BluetoothDevice device) {
            DocumentReader.Instance().LOG.d("Connection loss");
            onDeviceDisconnected(device);
        }

        @Override
        public void onCardStatusChanged(byte[] decryptedData, boolean isCardPresent) {
            // When a card is present, the reader is powered off. When it is absent, the stored tag
            // is told, on the assumption that it is the BleNfcTag set by onReceivedATRResponse.
            if (isCardPresent) {
                bleManager.powerOff();
            } else {
                ((BleNfcTag) mdlViewModel.getNfcTag()).cardAbsent();
            }
        }

        @Override
        public void onMtuChanged(int currentMtu) {
            isNeedToStopPolling = false;
            // Every MTU change, including the one simulated by requestNewMtu, starts polling for a
            // card.
            bleManager.startPolling();
        }

        @Override
        public void onReceivedATRResponse(byte[] decryptedData) {
            // The tag is stored before the single-top relaunch, because onNewIntent then takes the
            // stored-tag path of handleNFCIntent.
            mdlViewModel.setNfcTag(new BleNfcTag(bleManager));

            Intent intent = new Intent(MdlReadActivity.this, MdlReadActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

            startActivity(intent);
        }

        @Override
        public void onParametersResponse(byte[] data) {
            bleManager.powerOn();
        }

        @Override
        public void onBatteryValueReceived(int batteryValue) {
            DocumentReader.Instance().LOG.d("onCharacteristicNotified battery level: " + batteryValue);
            // The MTU is requested first, then the connected handling runs to dismiss the help
            // dialog and show the battery level.
            requestNewMtu();
            bleManagerCallbacks.onDeviceConnected(null);
        }
    };
}
