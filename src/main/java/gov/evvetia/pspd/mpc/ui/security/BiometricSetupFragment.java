/*
 * Lets the user turn on biometric unlock or skip it during login setup. When the view is created,
 * it builds prompt info from MpcSecurityManager. The biometrics button starts authentication on
 * the parent LoginActivity's shared biometricPrompt, and success is reported back through the
 * public handleAuthSuccessful. Both success and skip set the biometrics flag and finish the
 * activity with RESULT_OK.
 */
package gov.evvetia.pspd.mpc.ui.security;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.biometric.BiometricPrompt;
import androidx.fragment.app.Fragment;

import com.google.android.material.button.MaterialButton;

import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.utilities.managers.MpcSecurityManager;

public class BiometricSetupFragment extends Fragment {

    private MpcSecurityManager mpcSecurityManager;
    private LoginActivity parentActivity;
    private BiometricPrompt.PromptInfo promptInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_biometric_setup, container, false);
        // The host must be a LoginActivity, otherwise this cast throws. The activity supplies the
        // prompt, the PIN mode and the finish call.
        parentActivity = (LoginActivity) requireActivity();
        parentActivity.setTitle("");
        // The application context is passed to the manager's getInstance rather than the activity.
        mpcSecurityManager = MpcSecurityManager.getInstance(parentActivity.getApplicationContext());
        setupLayout(view);
        return view;
    }

    private void setupLayout(View view) {

        // The prompt info is built before the buttons are wired, so a click never finds promptInfo
        // unset.
        setupBiometricsPrompt();

        MaterialButton biometricsButton = view.findViewById(R.id.button_biometrics);
        biometricsButton.setOnClickListener(v -> handleBiometricsClicked());

        Button skipButton = view.findViewById(R.id.button_skip);
        skipButton.setOnClickListener(v -> handleSkipClicked());

    }

    private void handleBiometricsClicked() {
        // The prompt object belongs to the activity and this fragment only supplies its info. The
        // outcome arrives through the activity's callback.
        parentActivity.biometricPrompt.authenticate(promptInfo);
    }

    private void handleSkipClicked() {
        // Skipping records an explicit false before finishing, rather than leaving the previous
        // setting.
        mpcSecurityManager.setBiometricsEnabled(false);
        parentActivity.finishWithResult(Activity.RESULT_OK);
    }

    private void setupBiometricsPrompt() {
        // The second argument is true only when the activity's PIN mode is LOGIN.
        promptInfo = mpcSecurityManager.setupBiometricsPromptInfo(parentActivity.getApplicationContext(),
                                                                  (parentActivity.getPinMode() == PINMode.LOGIN));
    }

    private void enableBiometrics() {
        mpcSecurityManager.setBiometricsEnabled(true);
    }

    /**
     * This finishes with the same RESULT_OK as skip, so the caller tells the two apart only by the
     * stored biometrics flag.
     */
    public void handleAuthSuccessful() {
        enableBiometrics();
        parentActivity.finishWithResult(Activity.RESULT_OK);
    }

}
