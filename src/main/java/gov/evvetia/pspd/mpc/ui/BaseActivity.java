/*
 * Serves as the launch screen: it records any notification document id, prepares the retry
 * manager, and closes at once unless it is the task root. Otherwise it copies a stored PIN and
 * biometrics flag from settings rows into the security manager. It then starts a background thread
 * that fetches features, ports and countries, with cached or bundled fallbacks and queued retries,
 * and routes to login when a PIN exists or to onboarding when none does. It also records version
 * info in the "appPrefs" preferences, normalizes stored names, avatar colors and document
 * expiration dates, loops the animated logo and schedules expiration reminders.
 */
package gov.evvetia.pspd.mpc.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Animatable2;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.vectordrawable.graphics.drawable.Animatable2Compat;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import com.google.gson.Gson;

import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.data.DocumentInfo;
import gov.evvetia.pspd.mpc.data.PersonInfo;
import gov.evvetia.pspd.mpc.data.SettingInfo;
import gov.evvetia.pspd.mpc.models.ApiRetry;
import gov.evvetia.pspd.mpc.ui.onboarding.OnboardingActivity;
import gov.evvetia.pspd.mpc.ui.security.LoginActivity;
import gov.evvetia.pspd.mpc.ui.security.PINMode;
import gov.evvetia.pspd.mpc.utilities.Constants;
import gov.evvetia.pspd.mpc.utilities.InjectorUtils;
import gov.evvetia.pspd.mpc.utilities.NotificationService;
import gov.evvetia.pspd.mpc.utilities.UtilityFunctions;
import gov.evvetia.pspd.mpc.utilities.managers.ApiRetryManager;
import gov.evvetia.pspd.mpc.utilities.managers.CountriesManager;
import gov.evvetia.pspd.mpc.utilities.managers.FeaturesManager;
import gov.evvetia.pspd.mpc.utilities.managers.MpcSecurityManager;
import gov.evvetia.pspd.mpc.utilities.managers.VersionManager;
import gov.evvetia.pspd.mpc.viewmodels.DocumentViewModel;
import gov.evvetia.pspd.mpc.viewmodels.DocumentViewModelFactory;
import gov.evvetia.pspd.mpc.viewmodels.KioskViewModel;
import gov.evvetia.pspd.mpc.viewmodels.KioskViewModelFactory;
import gov.evvetia.pspd.mpc.viewmodels.PersonInfoViewModalFactory;
import gov.evvetia.pspd.mpc.viewmodels.PersonInfoViewModel;
import gov.evvetia.pspd.mpc.viewmodels.SettingViewModel;
import gov.evvetia.pspd.mpc.viewmodels.SettingViewModelFactory;
import gov.evvetia.pspd.mpc.webclient.JSONManager;
import gov.evvetia.pspd.mpc.webclient.MpcServiceClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * Entry activity whose work all happens in onCreate and the private helpers it calls; it keeps no
 * state beyond the log tag.
 */
public class BaseActivity extends AppCompatActivity {
    private final String TAG = BaseActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);

        // Check if an intent contains a notification document id
        long documentId = getIntent().getLongExtra("DOCUMENT_ID", -1);
        // The default of -1 is used when the launching intent has no DOCUMENT_ID extra, and it is
        // passed on unchanged, so a normal launch hands -1 to the notification service.
        NotificationService.getInstance(getApplicationContext()).setNotificationDocId(documentId);
        ApiRetryManager.getInstance(getApplicationContext()).init(getApplicationContext());

        // The notification id and the retry manager init above run for every instance; everything
        // below runs only when this activity is the root of its task.
        if (!isTaskRoot()) {
            finish();
            return;
        }

        // This reaches checkPINStatus, which starts login or onboarding and calls finish; finish
        // does not end onCreate, so the version bookkeeping, name fixes, logo animation and
        // reminder setup below still run in this same call.
        checkForAvailableUpdate();
        // Runs after navigation has been started, yet it still reads the previous run's version
        // before overwriting it.
        checkIfAppUpdated();

        PersonInfoViewModalFactory factory = InjectorUtils.providePersonInfoViewModalFactory(getApplication());
        final PersonInfoViewModel viewModel = new ViewModelProvider(this, factory).get(PersonInfoViewModel.class);

        // Capitalize first letter of all first and last names + assign random colors to avatars
        List<PersonInfo> people = viewModel.getPeople();
        for (PersonInfo personInfo : people) {
            // A name counts as all caps when uppercasing leaves it unchanged, e.g. "SMITH"; only
            // then is it passed to capitalizeString, so mixed-case names such as "McDonald" stay
            // as stored.
            if (personInfo.firstName.equals(personInfo.firstName.toUpperCase())) {
                personInfo.firstName = UtilityFunctions.capitalizeString(personInfo.firstName);
            }
            if (personInfo.lastName.equals(personInfo.lastName.toUpperCase())) {
                personInfo.lastName = UtilityFunctions.capitalizeString(personInfo.lastName);
            }

            // -1 marks a person with no avatar color yet; a new RandomColors picks one, and people
            // who already have a color keep it.
            if (personInfo.avatarColor == -1) {
                UtilityFunctions.RandomColors randomColor = new UtilityFunctions.RandomColors(getApplicationContext());
                personInfo.avatarColor = randomColor.getColor();
            }

            // Every person is written back, whether or not a field changed.
            viewModel.updatePerson(personInfo);
        }

        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, -1);

        final ImageView imageView = findViewById(R.id.animated_logo);
        Drawable drawable = imageView.getDrawable();

        // The compat and framework drawables take different callback types, so each branch
        // registers its own restart loop on the logo view.
        if (drawable instanceof AnimatedVectorDrawableCompat) {
            final AnimatedVectorDrawableCompat avd = (AnimatedVectorDrawableCompat) drawable;
            avd.registerAnimationCallback(new Animatable2Compat.AnimationCallback() {
                @Override
                public void onAnimationEnd(Drawable drawable) {
                    super.onAnimationEnd(drawable);
                    // Schedules a restart 500 ms after each run from the end callback, so the
                    // logo loops until the activity goes away.
                    imageView.postDelayed(() -> avd.start(), 500);
                }
            });
            avd.start();
        } else {
            // Use the framework-defined classes
            final AnimatedVectorDrawable avd = (AnimatedVectorDrawable) drawable;
            avd.registerAnimationCallback(new Animatable2.AnimationCallback() {
                @Override
                public void onAnimationEnd(Drawable drawable) {
                    super.onAnimationEnd(drawable);
                    imageView.postDelayed(() -> avd.start(), 500);
                }
            });
            avd.start();
        }

        setUpDocumentNotifications();
    }

    /**
     * Normalizes the expiration date of every stored document first and only then schedules
     * reminders, so the reminders see the normalized dates.
     */
    private void setUpDocumentNotifications() {
        NotificationService notificationService = NotificationService.getInstance(getApplicationContext());

        DocumentViewModelFactory factory = InjectorUtils.provideDocumentViewModalFactory(getApplication());
        final DocumentViewModel viewModel = new ViewModelProvider(this, factory).get(DocumentViewModel.class);

        List<DocumentInfo> documents = viewModel.getAllDocuments();
        for (DocumentInfo doc : documents) {
            // Formats the date to a string with inputDateFormat and parses that string back with
            // the same pattern, then saves the document.
            doc.expirationDate =  UtilityFunctions.convertDateStringToDate(UtilityFunctions.convertDateToDateString(doc.expirationDate, UtilityFunctions.inputDateFormat), UtilityFunctions.inputDateFormat);
            viewModel.updateDocument(doc);
        }

        // When the service does not allow document notifications, the dates are still normalized
        // but no reminders are set.
        if (notificationService.canSendDocumentNotifications()) {
            for (DocumentInfo document : documents) {
                SharedPreferences sharedPref = getApplicationContext().getSharedPreferences(
                        "appPrefs", Context.MODE_PRIVATE);

                // The override scheduling is used only when the non-production flag is on and the
                // OVERRIDE_DOC_EXPIRATION_NOTIFICATION preference is true; both paths get false as
                // the second argument.
                if (Constants.FEATURE_FLAG_NON_PROD && sharedPref.getBoolean("OVERRIDE_DOC_EXPIRATION_NOTIFICATION", false)) {
                    notificationService.setUpDocumentExpirationRemindersFeatureFlag(document, false);
                } else {
                    notificationService.setUpDocumentExpirationReminders(document, false);
                }
            }
        }
    }

    /**
     * Moves settings rows into the security manager, deletes all settings rows, starts the
     * background fetches and then navigates based on whether a PIN exists.
     */
    private void checkPINStatus() {
        SettingViewModelFactory settingFactory = InjectorUtils.provideSettingViewModelFactory(getApplication());
        final SettingViewModel settingViewModel = new ViewModelProvider(this, settingFactory).get(SettingViewModel.class);

        List<SettingInfo> settings = settingViewModel.getAllSettings();

        MpcSecurityManager mpcSecurityManager = MpcSecurityManager.getInstance(getApplicationContext());

        if (!settings.isEmpty()) {
            for (int i = 0; i < settings.size(); i++) {
                SettingInfo setting = settings.get(i);

                // A stored PIN is copied only when the security manager has none, so an existing
                // PIN wins; biometrics is enabled only for the exact string "true", so "True" or
                // any other value disables it. Rows with other names are ignored.
                if (setting.settingName.equals("PIN") && !mpcSecurityManager.hasPinSet()) {
                    mpcSecurityManager.savePin(setting.settingValue);
                } else if (setting.settingName.equals("BIOMETRICS_ENABLED")) {
                    mpcSecurityManager.setBiometricsEnabled(setting.settingValue.equals("true"));
                }
            }
        }

        // Runs even when the list was empty, so each settings row is migrated at most once.
        settingViewModel.deleteAllSettings();

        // Grab features, ports, and countries lists
        new Thread(() -> {
            getFeaturesList();
            retrievePortList();
            getCountryList();
            ApiRetryManager.getInstance(getApplicationContext()).startRetry();
        }).start();

        // Checked after the migration, so a PIN just copied from settings sends the user to login.
        if (mpcSecurityManager.hasPinSet()) {
            navigateToLogin();
        } else {
            navigateToOnboarding();
        }
    }

    private void checkIfAppUpdated() {
        // Is new or updated app
        SharedPreferences sharedPref = getApplicationContext().getSharedPreferences(
                "appPrefs",Context.MODE_PRIVATE);
        // -1 means no earlier run stored a version code, which marks a new user.
        int versionCodeOfLastRun = sharedPref.getInt("VERSION_OF_LAST_RUN", -1);
        SharedPreferences.Editor sharedPrefEditor = sharedPref.edit();
        boolean isNewUser = versionCodeOfLastRun == -1;

        if (sharedPrefEditor != null) {
            sharedPrefEditor.putBoolean("IS_NEW_USER", isNewUser);
        }

        // checkIsMinorVersion reads LAST_VERSION_NAME before it is overwritten below, so it
        // compares the previous run with 4.4.1; for example a last version of 4.3.9 resets
        // HAS_SHOWN_ANNOUNCEMENT to false, while 4.4.0 or no stored version leaves it as is.
        if (!checkIsMinorVersion()) {
            if (sharedPrefEditor != null) {
                sharedPrefEditor.putBoolean("HAS_SHOWN_ANNOUNCEMENT", false);
            }
        }

        String versionName = sharedPref.getString("LAST_VERSION_NAME",
                "");

        // Stores the current version code and name so the next launch compares against them; apply
        // commits every edit made in this method together, in the background.
        if (sharedPrefEditor != null) {
            sharedPrefEditor
                    .putInt("VERSION_OF_LAST_RUN", 470);
            sharedPrefEditor
                    .putString("LAST_VERSION_NAME", "4.4.1");
            sharedPrefEditor.apply();
        }
    }

    /**
     * finish removes the launch screen so Back from onboarding does not return to it.
     */
    private void navigateToOnboarding() {
        Intent mainActivityIntent = new Intent(BaseActivity.this, OnboardingActivity.class);
        startActivity(mainActivityIntent);
        finish();
    }

    private void navigateToLogin() {
        Intent pinActivityIntent = new Intent(BaseActivity.this, LoginActivity.class);
        // The login screen is opened in PIN login mode with a custom fade transition, and finish
        // drops this screen from the back stack.
        pinActivityIntent.putExtra("PIN_MODE", PINMode.LOGIN);
        startActivity(pinActivityIntent);
        overridePendingTransition(R.anim.fast_fade_in, R.anim.disappear_after_time);
        finish();
    }

    /**
     * Asks VersionManager for the app version and then runs the PIN check, so calling this also
     * moves the user to the next screen.
     */
    public void checkForAvailableUpdate() {
        VersionManager versionManager = VersionManager.getInstance();

        versionManager.getAppVersion(getApplicationContext());

        checkPINStatus();
    }

    /**
     * Returns true when no version name is stored or when the major and minor tokens match those
     * of 4.4.1, compared as strings; for example "4.4.0" gives true and "4.5.0" gives false.
     */
    public boolean checkIsMinorVersion() {
        SharedPreferences sharedPreferences = getSharedPreferences("appPrefs",
                Context.MODE_PRIVATE);
        String lastVersionName = sharedPreferences.getString("LAST_VERSION_NAME", "");

        if (lastVersionName.isEmpty()) {
            return true;
        }

        String[] lastVersionTokens = lastVersionName.split("\\.");
        String[] currentVersionTokens = "4.4.1".split("\\.");

        return lastVersionTokens[0].equals(currentVersionTokens[0]) && lastVersionTokens[1].equals(currentVersionTokens[1]);
    }

    /**
     * Success hands the raw ports response to JSONManager; any exception, from the request or from
     * parsing, takes the fallback path instead.
     */
    private void retrievePortList() {
        try {
            MpcServiceClient mpcServiceClient = MpcServiceClient.getInstance(getApplicationContext());
            String portsJsonResponse = mpcServiceClient.getPorts();
            JSONManager.parsePortList(getApplicationContext(), portsJsonResponse);

            Log.d(TAG, "retrievePortList: grabbed port list");
        } catch (Exception e) {
            // Queues a /ports retry using ApiRetry's single-argument form, unlike the other two
            // endpoints, which pass explicit numbers.
            ApiRetry retry = new ApiRetry("/ports");
            ApiRetryManager.getInstance(getApplicationContext()).addApiRetry(retry);

            KioskViewModelFactory kioskViewModelFactory = InjectorUtils.provideKioskViewModelFactory(getApplication());
            final KioskViewModel kioskViewModel = new ViewModelProvider(this, kioskViewModelFactory).get(KioskViewModel.class);

            // Bundled kiosk data is loaded from a file only when the stored sanitized list is null
            // or empty, so existing kiosk rows are kept.
            if (kioskViewModel.getAllKioskInfoSanitized() == null || kioskViewModel.getAllKioskInfoSanitized().isEmpty()) {
                kioskViewModel.loadKiosksFromFile(getApplicationContext());
            }
            String message = "Could not retrieve port list from server.";
            if (e.getMessage() != null && !e.getMessage().isEmpty()) {
                message = e.getMessage();
            }

            Log.e(TAG, message);
        }
    }

    /**
     * On success the raw response is cached in VW_COUNTRIES along with a refresh time in
     * milliseconds; on failure the last cached JSON is used, or static data when nothing is
     * cached.
     */
    private void getCountryList() {
        SharedPreferences sharedPref = getSharedPreferences("appPrefs", Context.MODE_PRIVATE);

        try {
            MpcServiceClient mpcServiceClient = MpcServiceClient.getInstance(getApplicationContext());
            String jsonResponse = mpcServiceClient.getCountryList();

            CountriesManager.getInstance().setCountries((ArrayList) JSONManager.parseCountryList(jsonResponse));

            SharedPreferences.Editor sharedPrefEditor = sharedPref.edit();

            // The cache is written only after parsing succeeds, so a response that fails to parse
            // never replaces the cached list.
            if (sharedPrefEditor != null) {
                sharedPrefEditor.putString("VW_COUNTRIES", jsonResponse);
                sharedPrefEditor.putLong("LAST_REFRESH_VW_COUNTRIES", Calendar.getInstance().getTimeInMillis());
                sharedPrefEditor.apply();
            }

            Log.d(TAG, "getCountryList: " + jsonResponse);
        } catch (Exception e) {
            String errorMessage = "Could not retrieve country list from server.";
            if (e.getMessage() != null && !e.getMessage().isEmpty()) {
                errorMessage = e.getMessage();
            }

            Log.e(TAG, errorMessage);

            String countriesJsonString = sharedPref.getString("VW_COUNTRIES", "");
            // Queued with the arguments 5 and 30000 before the fallback data is loaded.
            ApiRetry apiRetry = new ApiRetry("/countries", 5, 30 * 1000);
            ApiRetryManager.getInstance(getApplicationContext()).addApiRetry(apiRetry);

            if (!countriesJsonString.isEmpty()) {
                CountriesManager.getInstance().setCountries((ArrayList) JSONManager.parseCountryList(countriesJsonString));
            } else {
                CountriesManager.getInstance().setStaticData(getApplicationContext());
            }
        }
    }

    /**
     * Fetches and saves the feature list; on failure it queues a retry and restores features from
     * the FEATURES preference, which this method reads but never writes.
     */
    private void getFeaturesList() {
        SharedPreferences sharedPref = getSharedPreferences("appPrefs", Context.MODE_PRIVATE);

        try {
            MpcServiceClient mpcServiceClient = MpcServiceClient.getInstance(getApplicationContext());
            String jsonResponse = mpcServiceClient.getFeaturesList();

            List features = JSONManager.parseFeatureList(jsonResponse);
            FeaturesManager.getInstance().saveFeatures(features, getApplicationContext());

            Log.d(TAG, "getFeaturesList: " + features);
        } catch (Exception e) {
            String message = "Could not retrieve features list from server.";
            if (e.getMessage() != null && !e.getMessage().isEmpty()) {
                message = e.getMessage();
            }

            Log.e(TAG, message);

            // Queued with the arguments 5 and 60000, twice the last argument used for countries.
            ApiRetry apiRetry = new ApiRetry("/mobile-version-features", 5, 60 * 1000);
            ApiRetryManager.getInstance(getApplicationContext()).addApiRetry(apiRetry);

            String featuresJsonString = sharedPref.getString("FEATURES", "");

            if (!featuresJsonString.isEmpty()) {
                // FEATURES is parsed as a JSON array of strings; when it is empty, saveFeatures is
                // not called at all on this path.
                String[] features = new Gson().fromJson(featuresJsonString, String[].class);
                ArrayList featuresList = new ArrayList(Arrays.asList(features));
                FeaturesManager.getInstance().saveFeatures(featuresList, getApplicationContext());
            }
        }
    }
}
