/*
 * Builds the More tab screen, whose settings and links open other screens, mail, sharing or the
 * store page, and whose security controls follow the stored PIN and biometrics state. onCreateView
 * inflates the layout and wires every row to a private handler. Each onResume rereads the PIN and
 * biometrics settings through UtilityFunctions and only then attaches the biometrics switch
 * listener. Turning the switch on runs a biometric prompt whose callback either enables biometrics
 * or unchecks the switch. Non-production builds also show a developer section that resets review
 * and onboarding flags in the "appPrefs" preferences.
 */
package gov.evvetia.pspd.mpc.ui.more;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.button.MaterialButton;

import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.ui.onboarding.OnboardingActivity;
import gov.evvetia.pspd.mpc.ui.security.LoginActivity;
import gov.evvetia.pspd.mpc.utilities.Constants;
import gov.evvetia.pspd.mpc.utilities.UtilityFunctions;

import java.util.concurrent.Executor;

/**
 * This is the Fragment for the More tab of the bottom navigation bar.
 * On this screen, features are available to set security, open the Frequently Asked
 * Questions page, share the app, and a few others.
 */
public class MoreTabFragment extends Fragment {

    /**
     * Created once in setupBiometricsPrompt and bound to the host activity; reused for every
     * attempt to turn the switch on.
     */
    private BiometricPrompt biometricPrompt;
    private BiometricPrompt.PromptInfo promptInfo;

    private MaterialButton buttonLogout;
    private TextView textPINIndicator;
    private LinearLayout buttonFAQs;
    private LinearLayout buttonBaggage;
    private LinearLayout buttonPrivacy;
    private LinearLayout buttonSupport;
    private LinearLayout buttonShare;
    private LinearLayout buttonRate;
    private LinearLayout buttonData;
    private LinearLayout buttonOnboarding;
    private SwitchCompat switchBiometrics;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState
    ) {
        // The view is not attached to the container here, because the fragment manager adds it
        // later.
        View view = inflater.inflate(R.layout.fragment_more, container, false);
        // The title view belongs to the host activity's toolbar, not to this layout, so this works
        // because the fragment is already attached when onCreateView runs.
        setupToolbar();
        setupLayout(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // PIN state runs first because it enables or disables the switch whose checked state is
        // set next.
        checkPinSetting();
        checkBiometricsSetting();

        // The listener is attached after the stored value is applied, so applying it on the first
        // resume does not count as a user toggle and starts no prompt.
        switchBiometrics.setOnCheckedChangeListener((buttonView, isChecked) ->
                handleBiometricsSwitchToggled(isChecked)
        );
    }

    private void setupToolbar() {

        //Aligns the title of the page at the top, according to Android Design.
        TextView toolBarTitle = requireActivity().findViewById(R.id.toolbar_title);
        toolBarTitle.setText(R.string.more);

    }

    private void setupLayout(View view) {
        // The prompt and its callback are built before the switch is looked up, and the callback
        // touches switchBiometrics only once a prompt has been shown.
        setupBiometricsPrompt();

        // Setup components for No PIN / PIN section
        textPINIndicator = view.findViewById(R.id.text_pin_indicator);

        // Setup components for biometrics section
        View layoutBiometrics = view.findViewById(R.id.layout_biometrics);

        layoutBiometrics.setVisibility(View.VISIBLE);
        switchBiometrics = view.findViewById(R.id.switch_biometrics);
        switchBiometrics.setVisibility(View.VISIBLE);

        // Setup rest of the buttons on screen
        buttonFAQs = view.findViewById(R.id.more_faq);
        buttonFAQs.setOnClickListener(v -> handleFAQsClicked());

        buttonBaggage = view.findViewById(R.id.more_baggage);
        buttonBaggage.setVisibility(View.VISIBLE);
        buttonBaggage.setOnClickListener(v -> handleBaggageClicked());

        buttonPrivacy = view.findViewById(R.id.more_privacy);
        buttonPrivacy.setOnClickListener(v -> handlePrivacyClicked());

        buttonSupport = view.findViewById(R.id.more_feedback);
        buttonSupport.setOnClickListener(v -> handleSupportClicked());

        buttonShare = view.findViewById(R.id.more_share);
        buttonShare.setOnClickListener(v -> handleShareClicked());

        buttonRate = view.findViewById(R.id.more_rate);
        buttonRate.setOnClickListener(v -> handleRateClicked());

        buttonLogout = view.findViewById(R.id.button_logout);
        buttonLogout.setOnClickListener(v -> handleLogoutClicked());

        buttonData = view.findViewById(R.id.more_data_delete);
        buttonData.setOnClickListener(v -> handleManageDataClicked());

        buttonOnboarding = view.findViewById(R.id.more_onboarding);
        buttonOnboarding.setOnClickListener(v -> handleOnboardingClicked());

        // show current version number in the application
        TextView versionText = view.findViewById(R.id.version_number);
        // The version label uses a hard-coded version string, so it does not come from the build
        // configuration.
        versionText.setText(getString(R.string.version_number, "1.4.0"));

        // Add additional features available for non prod
        if (Constants.FEATURE_FLAG_NON_PROD) {
            view.findViewById(R.id.developer_section).setVisibility(View.VISIBLE);
            // The non-prod label also shows a fixed build number next to the same version string.
            versionText.setText(getString(R.string.version_number_non_prod, "1.4.0", 106));

            // Create editor to modify Shared Preferences
            SharedPreferences sharedPreferences = requireActivity().getSharedPreferences("appPrefs", Context.MODE_PRIVATE);
            // One editor is created here and shared by both click handlers below, and each handler
            // commits its own changes with apply.
            SharedPreferences.Editor prefsEditor = sharedPreferences.edit();

            // Setup button to reset in app review prompt
            view.findViewById(R.id.more_reset_review_prompt).setOnClickListener(view1 -> {

                if(prefsEditor != null) {
                    // Storing -1 marks no version as reviewed yet, so the next launch can show the
                    // review prompt again.
                    prefsEditor.putInt("LAST_VERSION_REVIEWED", -1);
                    prefsEditor.apply();
                }

                Toast.makeText(requireContext(),
                        "Review prompt has been reset. Close the app to have the prompt reappear",
                        Toast.LENGTH_LONG).show();
            });

            // Setup button to reset onboarding status
            view.findViewById(R.id.more_reset_onboarding_status).setOnClickListener(view1 -> {

                if (prefsEditor != null) {
                    // Clearing both flags reopens onboarding and the security notice, which
                    // SecurityNotification sets back to true when acknowledged in onboarding mode.
                    prefsEditor.putBoolean("Onboarding", false);
                    prefsEditor.putBoolean("Security", false);
                    prefsEditor.apply();
                }

                Toast.makeText(requireContext(),
                        "Onboarding Status has been reset. Close the app to have the Onboarding pages reappear",
                        Toast.LENGTH_LONG).show();
            });

        }
    }

    private void setupBiometricsPrompt() {
        Executor executor = ContextCompat.getMainExecutor(requireContext());
        biometricPrompt = new BiometricPrompt(requireActivity(), executor, new BiometricPrompt.AuthenticationCallback() {
            // Called when there is an error during the authentication process
            @Override
            public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
                super.onAuthenticationError(errorCode, errString);
                // Cancel, the negative button, and lockout all arrive here as errors, so backing
                // out of the prompt also unchecks the switch.
                UtilityFunctions.handleBiometricError(requireContext(), errorCode);
                // Unchecking fires the switch listener with false, which calls disableBiometrics,
                // so the stored setting is cleared as well.
                switchBiometrics.setChecked(false);
            }
            // Called when the user has successfully authenticated their biometrics
            @Override
            public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
                super.onAuthenticationSucceeded(result);
                // The setting is stored only after a successful scan, so turning the switch on
                // never enables biometrics unless the user is verified.
                enableBiometrics();
                Toast.makeText(getContext(), R.string.biometric_login_enabled, Toast.LENGTH_SHORT).show();
            }
        });

        // A negative button text is required by the builder when device credentials are not
        // allowed, and here it becomes the prompt's cancel button.
        promptInfo = new BiometricPrompt.PromptInfo.Builder()
                .setTitle(getString(R.string.biometric_setup_title))
                .setSubtitle(getString(R.string.biometric_login_message))
                .setNegativeButtonText(getString(R.string.cancel))
                .build();
    }

    private void checkPinSetting() {
        boolean isPinSet = UtilityFunctions.checkPinSet(this, requireActivity());
        // Without a PIN, logout, the biometrics switch, and data management are all disabled, so
        // biometrics can only be turned on after a PIN exists.
        buttonLogout.setEnabled(isPinSet);

        textPINIndicator.setText(isPinSet ? R.string.on : R.string.off);

        // Edit biometrics switch
        switchBiometrics.setEnabled(isPinSet);

        // Edit data deletion item
        buttonData.setEnabled(isPinSet);
        // The row's child views are disabled one by one because disabling the parent layout does
        // not change how its title and icons are drawn.
        buttonData.findViewById(R.id.text_title).setEnabled(isPinSet);
        buttonData.findViewById(R.id.image_icon).setEnabled(isPinSet);
        buttonData.findViewById(R.id.image_chevron).setEnabled(isPinSet);
    }

    private void checkBiometricsSetting() {
        boolean isBiometricsEnabled = UtilityFunctions.checkBiometricsEnabled(this, requireActivity());
        // The stored value overrides whatever state the switch had when the screen was left.
        switchBiometrics.setChecked(isBiometricsEnabled);
    }


    private void handleBiometricsSwitchToggled(Boolean isChecked) {
        // Prompt user for biometrics validation if enabling
        if (isChecked) {
            // The switch stays checked while the prompt is open, and the callback either keeps it
            // by enabling biometrics or clears it on error.
            biometricPrompt.authenticate(promptInfo);
        } else {
            UtilityFunctions.disableBiometrics(this, requireActivity());
        }
    }

    // Enable biometrics and store biometrics setting (only occurs if biometrics are successfully validated)
    private void enableBiometrics() {


        // This is reached only from onAuthenticationSucceeded.
        UtilityFunctions.enableBiometrics(this, requireActivity());

    }

    private void handleFAQsClicked() {
        //Opens up the Frequently Asked Questions page on click.
        Intent intent = new Intent(requireActivity(), FAQActivity.class);
        // The FAQ screen is stacked on the host activity, so Back returns to this tab.
        startActivity(intent);
    }

    private void handleBaggageClicked() {
        Intent intent = new Intent(requireActivity(), BaggageClaimActivity.class);
        startActivity(intent);
    }

    private void handlePrivacyClicked() {
        //Opens up the Privacy page on click.
        Intent intent = new Intent(requireActivity(), PrivacyActivity.class);
        startActivity(intent);
    }

    private void handleSupportClicked() {
        // If it successfully opens a Mail app, pre-fill fields.
        // Otherwise, show a dialog with the associated support email.

        try {
            String[] addresses = {"app-support@helpdesk.example"};
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            // An empty mailto URI with ACTION_SENDTO matches only apps that handle mail, and the
            // recipients, subject, and body go in as extras.
            intent.setData(Uri.parse("mailto:")); // only email apps should handle this

            intent.putExtra(Intent.EXTRA_EMAIL, addresses);
            intent.putExtra(Intent.EXTRA_SUBJECT, "CBP MPC Support Request: Android");
            // The body is filled with the Android release, the device model, and the app version
            // so support requests include device details.
            intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.customer_support_email_text, Build.VERSION.RELEASE, Build.MODEL, "1.4.0"));

            startActivity(intent);

        } catch (ActivityNotFoundException e) {

            // Reached when no installed app handles mailto, which makes startActivity throw.
            showNoEmailFoundDialog();
        }
    }

    private void handleShareClicked() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, "http://play.google.com/store/apps/details?id=gov.dhs.cbp.pspd.mpc");
        // A null title uses the system chooser's default heading, and the user picks the target
        // app each time.
        startActivity(Intent.createChooser(intent,null));
    }

    private void handleRateClicked() {

        AlertDialog.Builder rateAppDialog = new AlertDialog.Builder(requireContext());
        rateAppDialog.setTitle("Rate App");
        rateAppDialog.setMessage("Let us know what you think of the app!");
        rateAppDialog.setPositiveButton("Go to Google Play", (dialogInterface, i) -> {
            // The store link is built from the running package name rather than the fixed ID used
            // in the share text.
            String packageName = requireContext().getPackageName();

            Intent intent = new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + packageName)
            );

            try {
                // The market scheme needs an installed store app, and without one startActivity
                // throws and the toast below is shown.
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(requireContext(),
                        "No app was found to open Google Play.",
                        Toast.LENGTH_LONG).show();
            }
        });

        // The dialog has only a positive button, so it is dismissed by Back or by tapping outside
        // it.
        rateAppDialog.show();
    }

    private void handleLogoutClicked() {
        // Go back to login screen and close this activity
        Intent intent = new Intent(requireActivity(), LoginActivity.class);
        // The flag tells LoginActivity that it was opened by logging out.
        intent.putExtra("IS_LOGOUT", true);
        startActivity(intent);
        // The transition must be set right after startActivity and before finish so it applies to
        // this switch.
        requireActivity().overridePendingTransition(R.anim.fast_fade_in, R.anim.disappear_after_time);
        // Finishing the host activity removes it from the back stack, so Back from login cannot
        // return to the logged-in screens.
        requireActivity().finish();
    }

    private void showNoEmailFoundDialog() {
        AlertDialog.Builder noEmailDialog = new AlertDialog.Builder(requireContext());
        noEmailDialog.setTitle("Failed to open the Mail app.");
        noEmailDialog.setMessage("Please send an email to app-support@helpdesk.example for further support.");
        noEmailDialog.setPositiveButton("Copy Support Email", (dialogInterface, i) -> {
            ClipboardManager clipboard = (ClipboardManager) requireActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Copy Support Email", "app-support@helpdesk.example");
            // The address is copied to the clipboard so the user can paste it into any mail
            // client.
            clipboard.setPrimaryClip(clip);
        });

        // Cancel closes the dialog without copying anything.
        noEmailDialog.setNeutralButton("Cancel", (dialogInterface, i) -> dialogInterface.cancel());

        noEmailDialog.show();
    }

    private void handleManageDataClicked() {
        Intent intent = new Intent(requireActivity(), ManageDataActivity.class);
        startActivity(intent);
    }

    private void handleOnboardingClicked() {
        Intent intent = new Intent(requireActivity(), OnboardingActivity.class);
        // False opens onboarding as a replay from settings rather than the first-run flow.
        intent.putExtra("IN_ONBOARDING_MODE", false);
        startActivity(intent);
    }

}
