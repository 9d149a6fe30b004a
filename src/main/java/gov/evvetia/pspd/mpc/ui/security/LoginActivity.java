/*
 * Runs the unlock screen and hosts two fragments, the PIN keypad and the biometric setup screen.
 * It reads the PIN mode and logout flag from the launching Intent and builds a biometric prompt
 * through MpcSecurityManager whose success callback goes to whichever fragment is visible.
 * PINFragment calls back into it to read and store the current mode, animate the lock, move to
 * biometric setup, start a biometric prompt or wipe all data. The mode field is shared with the
 * fragment: the fragment writes it through setPinMode as the user moves between steps, and
 * onResume reads it to decide whether to start a prompt. The toolbarTitle and lock fields are
 * package-visible because the fragment changes them on small screens.
 */
package gov.evvetia.pspd.mpc.ui.security;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.data.AppDatabase;
import gov.evvetia.pspd.mpc.ui.MainActivity;
import gov.evvetia.pspd.mpc.utilities.BarUtils;
import gov.evvetia.pspd.mpc.utilities.InjectorUtils;
import gov.evvetia.pspd.mpc.utilities.UtilityFunctions;
import gov.evvetia.pspd.mpc.utilities.managers.GroupManager;
import gov.evvetia.pspd.mpc.utilities.managers.MpcSecurityManager;
import gov.evvetia.pspd.mpc.utilities.managers.VersionManager;
import gov.evvetia.pspd.mpc.viewmodels.DocumentViewModel;
import gov.evvetia.pspd.mpc.viewmodels.DocumentViewModelFactory;
import gov.evvetia.pspd.mpc.viewmodels.PersonInfoViewModalFactory;
import gov.evvetia.pspd.mpc.viewmodels.PersonInfoViewModel;
import gov.evvetia.pspd.mpc.viewmodels.ReceiptViewModel;
import gov.evvetia.pspd.mpc.viewmodels.ReceiptViewModelFactory;
import gov.evvetia.pspd.mpc.viewmodels.SettingViewModel;
import gov.evvetia.pspd.mpc.viewmodels.SettingViewModelFactory;
import gov.evvetia.pspd.mpc.viewmodels.TravelerViewModel;
import gov.evvetia.pspd.mpc.viewmodels.TravelerViewModelFactory;
import gov.evvetia.pspd.mpc.viewmodels.TripViewModel;
import gov.evvetia.pspd.mpc.viewmodels.TripViewModelFactory;

import java.util.ArrayList;

/**
 * Activity hosting the PIN and biometric setup fragments. It handles PIN login, PIN creation and
 * change, biometric authentication, and resetting the app's data.
 */
public class LoginActivity extends AppCompatActivity {

    private Toolbar toolbar;
    TextView toolbarTitle;
    ImageView lock;
    /**
     * Set from the IS_LOGOUT extra in onCreate and cleared at the end of onResume, so it
     * suppresses only the first automatic biometric prompt after a logout.
     */
    public boolean isLogout = false;

    private PINFragment pinFragment;
    private BiometricSetupFragment biometricSetupFragment;

    /**
     * Replaced in onCreate by the PIN_MODE extra, then rewritten by PINFragment through setPinMode
     * at each step, for example CREATE to CONFIRM.
     */
    private PINMode pinMode = PINMode.LOGIN;

    private MpcSecurityManager mpcSecurityManager;
    public BiometricPrompt biometricPrompt;
    private BiometricPrompt.PromptInfo promptInfo;

    /**
     * Start and end colours for unlockIcon. They are resolved once in onCreate; -1 only marks them
     * as not yet loaded.
     */
    private int red = -1;
    private int green = -1;


    /**
     * Called when the activity is first created. This is where the layout is inflated, the toolbar
     * and lock section are configured for the PIN mode, the PIN fragment is added, an app update
     * dialog is shown if one is due, and the biometric prompt is set up.
     *
     * @param savedInstanceState A Bundle containing the activity's previously saved state,
     *                           if available.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        Intent intent = getIntent();
        // This must run before setPinMode below, because PINFragment reads the mode through
        // getPinMode when it builds its view.
        pinMode = (PINMode)intent.getSerializableExtra("PIN_MODE");

        red = ContextCompat.getColor(getApplicationContext(), android.R.color.holo_red_dark);
        green = ContextCompat.getColor(getApplicationContext(), android.R.color.holo_green_dark);

        // Pads the root view by the system bar insets so content does not sit under the status or
        // navigation bar. The status bar colour is set again on every insets dispatch.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            BarUtils.setStatusBarColor(LoginActivity.this, ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
            return insets;
        });

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        lock = findViewById(R.id.lock);

        // Modes other than LOGIN get an Up arrow. The built-in title is hidden because the
        // toolbar_title TextView shows the text.
        if(pinMode != PINMode.LOGIN) {
            ActionBar supportActionBar = getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.setDisplayHomeAsUpEnabled(true);
                supportActionBar.setDisplayShowTitleEnabled(false);
            }
        }

        setPinMode(pinMode);

        // The lock icon, its section and the separator appear only at login, where unlockIcon
        // later animates them.
        if(pinMode == PINMode.LOGIN) {
            lock.setVisibility(View.VISIBLE);
            findViewById(R.id.lock_section).setVisibility(View.VISIBLE);
            findViewById(R.id.view_separator).setVisibility(View.VISIBLE);
        } else {
            lock.setVisibility(View.GONE);
            findViewById(R.id.view_separator).setVisibility(View.GONE);
            findViewById(R.id.lock_section).setVisibility(View.GONE);
        }
        
        mpcSecurityManager = MpcSecurityManager.getInstance(getApplicationContext());

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        Intent i = getIntent();
        isLogout = i.getBooleanExtra("IS_LOGOUT", false);

        // After the activity is recreated, for example on rotation, the FragmentManager has
        // already restored the fragments under these tags. Looking them up reuses those instances
        // instead of making second copies.
        pinFragment = (PINFragment) getSupportFragmentManager().findFragmentByTag("PIN_FRAGMENT");
        biometricSetupFragment = (BiometricSetupFragment) getSupportFragmentManager().findFragmentByTag("BIOMETRIC_FRAGMENT");
        if (pinFragment == null) {
            pinFragment = new PINFragment();
        }
        if (biometricSetupFragment == null) {
            biometricSetupFragment = new BiometricSetupFragment();
        }

        // The PIN fragment is added only on a first launch. A restored activity already has it in
        // the container, and adding it again would stack two keypads.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, pinFragment, "PIN_FRAGMENT").commit();
        }
        // The prompt and its info are built whether or not the update dialog is shown at login, so
        // the keypad's biometric key works once the dialog is dismissed.
        if (pinMode == PINMode.LOGIN && VersionManager.getInstance().shouldShowUpdateDialog()) {
            UtilityFunctions.showAppUpdateDialog(LoginActivity.this);
        }
        // handleAuthSuccessful is the success callback, so a passed biometric check follows the
        // same path as a correct PIN.
        biometricPrompt = mpcSecurityManager.setupBiometricsPrompt(LoginActivity.this, this::handleAuthSuccessful, null);
        // The flag tells the prompt info whether this is a login, which is true only in LOGIN
        // mode.
        promptInfo = mpcSecurityManager.setupBiometricsPromptInfo(LoginActivity.this, pinMode == PINMode.LOGIN);
    }

    /**
     * Called when the activity returns to the top of the screen. Checks whether the app has
     * expired, shows the update dialog or sets up the biometric prompt, and starts biometric
     * authentication when it is enabled, no update dialog is due and the user did not just log out.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The expiry check runs on every resume, not just at launch, so it also applies when the
        // app comes back from the background.
        UtilityFunctions.checkAppIsExpired(LoginActivity.this);
        if(VersionManager.getInstance().shouldShowUpdateDialog()) {
            UtilityFunctions.showAppUpdateDialog(LoginActivity.this);
        } else {
            // The prompt is rebuilt only when no update dialog is due. While the dialog is due,
            // the prompt from onCreate is kept.
            biometricPrompt = mpcSecurityManager.setupBiometricsPrompt(LoginActivity.this, this::handleAuthSuccessful, null);
        }
        // The prompt auto-starts only when no update dialog is due, not in CHANGE mode, biometrics
        // are enabled, the user did not just log out, the PIN fragment is attached, and a prompt exists.
        if(!VersionManager.getInstance().shouldShowUpdateDialog() && pinMode != PINMode.CHANGE && mpcSecurityManager != null && mpcSecurityManager.isBiometricsEnabled() && !isLogout && pinFragment.isAdded() && biometricPrompt != null)
            biometricPrompt.authenticate(promptInfo);
        // Cleared after the check so that later resumes, such as coming back from the background,
        // start the prompt again.
        isLogout = false;
    }

    /**
     * Moves the current fragment to BiometricSetupFragment. The BiometricsSetupFragment.java
     * is where the user is prompted to turn on biometrics, if available, to log in.
     */
    public void navigateToBiometricSetup() {
        final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
        ft.replace(R.id.fragment_container, biometricSetupFragment, "BIOMETRIC_FRAGMENT");
        ft.commit();
    }

    /**
     * Starts MainActivity, then finishes this activity so Back cannot return to the PIN screen.
     */
    public void navigateToMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
        overridePendingTransition(R.anim.fast_fade_in, R.anim.disappear_after_time);
        finish();
    }

    /**
     * The result Intent carries no extras; the caller gets only the result code.
     */
    public void finishWithResult(int resultCode) {
        Intent result = new Intent();
        setResult(resultCode, result);
        finish();
    }

    /**
     * Called by the biometric prompt on success. It sends the result to whichever fragment is
     * visible, and does nothing if neither one is.
     */
    public void handleAuthSuccessful() {
        if (pinFragment.isVisible()) {
            pinFragment.handleLoginSuccessful();
        } else if (biometricSetupFragment.isVisible()) {
            biometricSetupFragment.handleAuthSuccessful();
        }
    }

    /**
     * Fades the lock background and separator from red to green over 500 ms, then swaps in the
     * open-lock icon. PINFragment.handleLoginSuccessful waits 1500 ms before leaving, so the
     * animation finishes first.
     */
    public void unlockIcon() {
        ImageView lock_background = findViewById(R.id.lock_background);
        View lockSeparation = findViewById(R.id.view_separator);

        ObjectAnimator colorFade = ObjectAnimator.ofArgb(lock_background, "imageAlpha", red, green);
        colorFade.setInterpolator(new LinearInterpolator());
        // Each animation frame applies the blended colour to both views, so the lock tint and the
        // separator change together.
        colorFade.addUpdateListener(animation -> {
            int color = (int) animation.getAnimatedValue();
            lock_background.setBackgroundTintList(ColorStateList.valueOf(color));
            lockSeparation.setBackgroundColor(color);
        });
        colorFade.addListener(new AnimatorListenerAdapter(){
            @Override
            public void onAnimationEnd(Animator animation) {
                Drawable unlocked = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_lock_open);
                lock.setImageDrawable(unlocked);
            }
        });
        colorFade.setRepeatCount(0);
        colorFade.setDuration(500);
        colorFade.start();
    }

    public PINMode getPinMode() {
        return pinMode;
    }

    public void setPinMode(PINMode pinMode) {
        this.pinMode = pinMode;
    }

    /**
     * Uses promptInfo from onCreate and the prompt built most recently by onCreate or onResume.
     */
    public void handleBiometricsPressed() {
        biometricPrompt.authenticate(promptInfo);
    }

    /**
     * Wipes all app data and the stored security information, then opens MainActivity. Each
     * ViewModel is taken from its factory and scoped to this activity.
     */
    public void resetApp() {
        final Application application = getApplication();
        SettingViewModelFactory settingViewModelFactory = InjectorUtils.provideSettingViewModelFactory(application);
        SettingViewModel settingViewModel = new ViewModelProvider(this, settingViewModelFactory).get(SettingViewModel.class);
        ReceiptViewModelFactory receiptViewModelFactory = InjectorUtils.provideReceiptViewModelFactory(application);
        ReceiptViewModel receiptViewModel = new ViewModelProvider(this, receiptViewModelFactory).get(ReceiptViewModel.class);
        TravelerViewModelFactory travelerViewModelFactory = InjectorUtils.provideTravelerViewModelFactory(application);
        TravelerViewModel travelerViewModel = new ViewModelProvider(this, travelerViewModelFactory).get(TravelerViewModel.class);
        TripViewModelFactory tripViewModelFactory = InjectorUtils.provideTripViewModelFactory(application);
        TripViewModel tripViewModel = new ViewModelProvider(this, tripViewModelFactory).get(TripViewModel.class);
        PersonInfoViewModalFactory personInfoViewModalFactory = InjectorUtils.providePersonInfoViewModalFactory(application);
        PersonInfoViewModel personInfoViewModel = new ViewModelProvider(this, personInfoViewModalFactory).get(PersonInfoViewModel.class);
        DocumentViewModelFactory documentViewModelFactory = InjectorUtils.provideDocumentViewModalFactory(application);
        DocumentViewModel documentViewModel = new ViewModelProvider(this, documentViewModelFactory).get(DocumentViewModel.class);

        receiptViewModel.deleteAllReceipts();
        travelerViewModel.deleteAllTravelers();
        tripViewModel.deleteAllTrips();
        settingViewModel.deleteAllSettings();
        tripViewModel.getLatestTrip();
        personInfoViewModel.deleteAllPeople();
        documentViewModel.deleteAllDocuments();

        // The stored security information is cleared along with the data, so the next run starts
        // without the old PIN information.
        mpcSecurityManager.clearSecurityInfo();

        // Clear Groups
        final Context context = this.getApplicationContext();
        // Group rows are deleted directly through the database on a new thread, keeping this work
        // off the main thread. The in-memory GroupManager list is then emptied and marked as
        // updated so that screens reading it reload.
        Thread resetGroups = new Thread(() -> {
            AppDatabase database = AppDatabase.getInstance(context);
            database.groupDao().deleteAllGroups();
            GroupManager.getInstance().setGroupsWithPeople(new ArrayList<>());
            GroupManager.getInstance().setDataUpdated(true);
            // Navigation happens only after the groups are cleared, so MainActivity opens with no
            // groups.
            navigateToMainActivity();
        });

        resetGroups.start();
    }
}
