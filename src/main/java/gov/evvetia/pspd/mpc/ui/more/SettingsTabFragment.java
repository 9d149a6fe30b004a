/*
 * Fragment for the "More" tab: a list of rows that each open another screen or action, plus
 * controls that depend on a PIN and a biometric-login switch. onCreateView builds the biometric
 * prompt, wires every row and sets the version label. onResume re-reads the PIN and biometrics
 * state each time the tab is shown, enabling or disabling controls to match. Turning the switch on
 * starts a biometric prompt whose callbacks either enable biometrics or switch it back off;
 * turning it off disables biometrics directly. A developer section appears only when
 * Constants.FEATURE_FLAG_NON_PROD is set.
 */
package gov.evvetia.pspd.mpc.ui.more;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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
import gov.evvetia.pspd.mpc.ui.security.LoginActivity;
import gov.evvetia.pspd.mpc.utilities.Constants;
import gov.evvetia.pspd.mpc.utilities.UtilityFunctions;

import java.util.concurrent.Executor;

public class SettingsTabFragment extends Fragment {

    /**
     * These views are kept as fields because checkPinSetting and checkBiometricsSetting update
     * them on every resume.
     */
    private MaterialButton buttonLogout;
    private LinearLayout buttonData;
    private TextView textPINIndicator;
    private SwitchCompat switchBiometrics;

    /**
     * Created once in setupLayout and reused by every authenticate call from the switch.
     */
    private BiometricPrompt biometricPrompt;
    private BiometricPrompt.PromptInfo promptInfo;

    public SettingsTabFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);

        this.setupToolbar();
        this.setupLayout(view);

        return view;
    }

    /**
     * PIN and biometrics state can change on other screens, so both are re-read on each resume.
     * The switch is synced before the listener is set, so on the first resume the sync cannot
     * start a prompt.
     */
    @Override
    public void onResume() {
        super.onResume();

        this.checkPinSetting();
        this.checkBiometricsSetting();
        this.switchBiometrics.setOnCheckedChangeListener((buttonView, isChecked) -> this.handleBiometricsSwitchToggled(isChecked));
    }

    /**
     * Writes into the host activity's toolbar title, so the host layout must contain
     * toolbar_title.
     */
    private void setupToolbar() {
        TextView title = requireActivity().findViewById(R.id.toolbar_title);
        title.setText(R.string.more);
    }

    private void setupLayout(View root) {
        setupBiometricsPrompt();

        this.textPINIndicator = root.findViewById(R.id.text_pin_indicator);

        View biometrics = root.findViewById(R.id.layout_biometrics);
        // The biometrics row and switch are forced visible whatever their layout default.
        biometrics.setVisibility(View.VISIBLE);

        this.switchBiometrics = root.findViewById(R.id.switch_biometrics);
        this.switchBiometrics.setVisibility(View.VISIBLE);

        LinearLayout faq = root.findViewById(R.id.more_faq);
        faq.setOnClickListener(v -> this.handleFAQsClicked());

        LinearLayout baggage = root.findViewById(R.id.more_baggage);
        baggage.setVisibility(View.VISIBLE);
        baggage.setOnClickListener(v -> this.handleBaggageClicked());

        LinearLayout privacy = root.findViewById(R.id.more_privacy);
        privacy.setOnClickListener(v -> this.handlePrivacyClicked());

        LinearLayout feedback = root.findViewById(R.id.more_feedback);
        feedback.setOnClickListener(v -> this.handleSupportClicked());

        LinearLayout share = root.findViewById(R.id.more_share);
        share.setOnClickListener(v -> this.handleShareClicked());

        LinearLayout rate = root.findViewById(R.id.more_rate);
        rate.setOnClickListener(v -> this.handleRateClicked());

        this.buttonLogout = root.findViewById(R.id.button_logout);
        buttonLogout.setOnClickListener(v -> this.handleLogoutClicked());

        this.buttonData = root.findViewById(R.id.more_data_delete);
        buttonData.setOnClickListener(v -> this.handleManageDataClicked());

        LinearLayout guides = root.findViewById(R.id.more_user_guides);
        guides.setOnClickListener(v -> this.handleGuidesClicked());

        LinearLayout notifications = root.findViewById(R.id.more_notifications);
        notifications.setOnClickListener(v -> this.handleNotificationsClicked());

        TextView versionIdentifier = root.findViewById(R.id.version_number);
        // The production label uses a fixed version string. In non-prod builds it is overwritten
        // below with a format that also takes a number.
        String baseMessage = getString(R.string.version_number, "2.8.6");
        versionIdentifier.setText(baseMessage);

        // The developer section and its utilities entry are made visible only when the non-prod
        // flag is set; otherwise they keep their layout visibility.
        if (Constants.FEATURE_FLAG_NON_PROD) {
            View devSection = root.findViewById(R.id.developer_section);
            devSection.setVisibility(View.VISIBLE);

            String tempMessage = getString(
                    R.string.version_number_non_prod,
                    "2.8.6",
                    299
            );
            versionIdentifier.setText(tempMessage);

            requireActivity().getSharedPreferences("appPrefs", Context.MODE_PRIVATE).edit();

            LinearLayout developerUtilities = root.findViewById(R.id.developer_utilities);
            developerUtilities.setOnClickListener(v -> this.handleDeveloperUtilitiesClicked());
        }
    }

    /**
     * Callbacks run on the main executor, so they can touch views directly. The prompt is bound to
     * the host activity.
     */
    private void setupBiometricsPrompt() {
        Executor executor = ContextCompat.getMainExecutor(requireContext());

        this.biometricPrompt = new BiometricPrompt(
                requireActivity(),
                executor,
                new BiometricPrompt.AuthenticationCallback() {
                    @Override
                    public void onAuthenticationError(
                            int errorCode,
                            @NonNull CharSequence errString
                    ) {
                        super.onAuthenticationError(errorCode, errString);
                        // The switch is turned back off on error. The listener is attached by
                        // then, so this change calls handleBiometricsSwitchToggled(false), which
                        // disables biometrics.
                        UtilityFunctions.handleBiometricError(SettingsTabFragment.this.requireContext(), errorCode);
                        switchBiometrics.setChecked(false);
                    }

                    @Override
                    public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
                        super.onAuthenticationSucceeded(result);
                        // Biometrics are enabled only after a successful authentication, not when
                        // the switch is flipped.
                        enableBiometrics();
                        Toast.makeText(getContext(), R.string.biometric_login_enabled, Toast.LENGTH_SHORT).show();
                    }
                }
        );

        // A negative button text is required because no device-credential fallback is allowed;
        // pressing Cancel ends in onAuthenticationError.
        this.promptInfo = new BiometricPrompt.PromptInfo.Builder()
                .setTitle(getString(R.string.biometric_setup_title))
                .setSubtitle(getString(R.string.biometric_login_message))
                .setNegativeButtonText(getString(R.string.cancel))
                .build();
    }

    /**
     * Without a PIN, logout, the biometrics switch and the manage-data row are disabled. The row's
     * title, icon and chevron are disabled one by one because setEnabled on a layout does not pass
     * to its children, which would otherwise still look active.
     */
    private void checkPinSetting() {
        boolean pinIsSet = UtilityFunctions.checkPinSet(this, requireActivity());

        this.buttonLogout.setEnabled(pinIsSet);
        this.textPINIndicator.setText(pinIsSet ? R.string.on : R.string.off);
        this.switchBiometrics.setEnabled(pinIsSet);

        this.buttonData.setEnabled(pinIsSet);
        this.buttonData.findViewById(R.id.text_title).setEnabled(pinIsSet);
        this.buttonData.findViewById(R.id.image_icon).setEnabled(pinIsSet);
        this.buttonData.findViewById(R.id.image_chevron).setEnabled(pinIsSet);
    }

    private void checkBiometricsSetting() {
        boolean biometricsEnabled = UtilityFunctions.checkBiometricsEnabled(this, requireActivity());

        this.switchBiometrics.setChecked(biometricsEnabled);
    }

    /**
     * On: shows the prompt and leaves enabling to its callbacks. Off: disables biometrics at once,
     * with no prompt.
     */
    private void handleBiometricsSwitchToggled(Boolean isChecked) {
        if (isChecked) {
            this.biometricPrompt.authenticate(this.promptInfo);
        } else {
            UtilityFunctions.disableBiometrics(this, requireActivity());
        }
    }

    private void enableBiometrics() {
        UtilityFunctions.enableBiometrics(this, requireActivity());
    }

    private void handleFAQsClicked() {
        Intent nextScreen = new Intent(requireActivity(), FAQActivity.class);
        startActivity(nextScreen);
    }

    private void handleBaggageClicked() {
        Intent nextScreen = new Intent(requireActivity(), BaggageClaimActivity.class);
        startActivity(nextScreen);
    }

    private void handlePrivacyClicked() {
        Intent nextScreen = new Intent(requireActivity(), PrivacyActivity.class);
        startActivity(nextScreen);
    }

    private void handleSupportClicked() {
        Intent nextScreen = new Intent(requireActivity(), CustomerSupportActivity.class);
        startActivity(nextScreen);
    }

    /**
     * Sends the store listing link as plain text through the system chooser; the null title leaves
     * the chooser's default heading.
     */
    private void handleShareClicked() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, "http://play.google.com/store/apps/details?id=gov.dhs.cbp.pspd.mpc");

        Intent shareIntent = Intent.createChooser(sendIntent, null);
        startActivity(shareIntent);
    }

    /**
     * The store link is built from this app's own package name as a market: URI, so it follows
     * whatever package the app is installed under.
     */
    private void handleRateClicked() {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(requireContext());
        alertBuilder.setTitle(R.string.rate_the_app);
        alertBuilder.setMessage(R.string.rate_the_app_prompt);

        alertBuilder.setPositiveButton(R.string.go_to_google_play, (dialog, which) -> {
            final String appPackageName = requireContext().getPackageName();
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
            } catch (ActivityNotFoundException e) {
                // No app on the device handles the store link, so the tap does nothing.
            }
        });

        alertBuilder.show();
    }

    /**
     * Opens the login screen with IS_LOGOUT set, fades, and finishes the host activity so the tabs
     * are not left behind it.
     */
    private void handleLogoutClicked() {
        Intent nextScreen = new Intent(requireActivity(), LoginActivity.class);
        nextScreen.putExtra("IS_LOGOUT", true);
        startActivity(nextScreen);
        requireActivity().overridePendingTransition(R.anim.fast_fade_in, R.anim.disappear_after_time);
        requireActivity().finish();
    }

    /**
     * The row is disabled while no PIN is set, so this handler runs only after checkPinSetting has
     * found one.
     */
    private void handleManageDataClicked() {
        Intent nextScreen = new Intent(requireActivity(), ManageDataActivity.class);
        startActivity(nextScreen);
    }

    private void handleDeveloperUtilitiesClicked() {
        Intent nextScreen = new Intent(requireActivity(), DeveloperUtilitiesActivity.class);
        startActivity(nextScreen);
    }

    private void handleGuidesClicked() {
        Intent nextScreen = new Intent(requireActivity(), UserGuidesActivity.class);
        startActivity(nextScreen);
    }

    private void handleNotificationsClicked() {
        Intent nextScreen = new Intent(requireActivity(), NotificationsActivity.class);
        startActivity(nextScreen);
    }
}
