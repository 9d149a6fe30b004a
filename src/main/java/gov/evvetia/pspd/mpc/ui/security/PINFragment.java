/*
 * Runs the four-indicator PIN keypad for every PIN step. Digits build up in currentInput, and once
 * the length reaches Constants.PIN_LENGTH, submitPIN acts on the current mode. CREATE keeps the
 * entry and moves to CONFIRM after 250 ms. CONFIRM compares the two entries and either saves the
 * PIN and opens biometric setup or shakes and returns to CREATE. LOGIN checks the entry against
 * the stored PIN. CHANGE checks the current PIN and then moves to CREATE. Two flags, isAnimating
 * and isSubmitting, block keys during the shake, delayed moves and the login exit. Every mode
 * change is copied to LoginActivity so that the activity and the fragment agree.
 */
package gov.evvetia.pspd.mpc.ui.security;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.ui.onboarding.OnboardingActivity;
import gov.evvetia.pspd.mpc.utilities.Constants;
import gov.evvetia.pspd.mpc.utilities.managers.MpcSecurityManager;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * This fragment is a part of LoginActivity. This fragment focuses on functionality revolving around
 * obtaining and setting the user's PIN number as a new user or when returning for log in. PIN
 * information is checked and saved through the MpcSecurityManager.
 */
public class PINFragment extends Fragment {

    /**
     * Assigned in onCreateView. All the activity callbacks below assume the fragment is attached
     * to a LoginActivity.
     */
    private LoginActivity parentActivity;

    /**
     * Order matters here: indicator i is lit when i is less than the input length.
     */
    private ArrayList<ImageView> indicatorList = new ArrayList<>();

    private TextView textTitle;
    private Button buttonResetPIN;
    private TextView textSecurityDisclaimer;
    private TextView textErrorMessage;
    private ImageButton buttonKeyBiometrics;

    private LinearLayout layoutIndicator;

    /**
     * Keeps the first entry from CREATE until CONFIRM compares the second entry against it.
     */
    private String tempInput = "";
    private String currentInput = "";
    /**
     * True while the shake animation runs, and set again on a successful login, so keys are
     * ignored until the activity leaves.
     */
    private boolean isAnimating = false;
    private PINMode pinMode = PINMode.LOGIN;

    private MpcSecurityManager mpcSecurityManager;

    private Animation shakeAnimation;

    /**
     * Set when a full PIN is submitted. It is cleared after the delayed move to the next mode,
     * after an incorrect entry, or in the login exit runnable. Until then, extra taps cannot add
     * digits or submit twice.
     */
    private boolean isSubmitting = false;

    /**
     * Called when the fragment is part of the activity's layout. This is where the layout is inflated,
     * the security manager and PIN mode are obtained from the parent activity, and the layout
     * and click listeners are set up.
     *
     * @return The inflated view for this fragment.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pin, container, false);
        requireActivity().setTitle("");
        parentActivity = (LoginActivity)requireActivity();
        mpcSecurityManager = MpcSecurityManager.getInstance(parentActivity.getApplicationContext());
        // The mode is copied before setupLayout, whose shake listener and setPINMode call read it.
        this.pinMode = parentActivity.getPinMode();
        setupLayout(view);
        return view;
    }

    private void setupLayout(View v) {
        textTitle = v.findViewById(R.id.text_title);
        buttonResetPIN = v.findViewById(R.id.button_reset_pin);
        textSecurityDisclaimer = v.findViewById(R.id.text_security_disclaimer);
        textErrorMessage = v.findViewById(R.id.text_error_message);
        layoutIndicator = v.findViewById(R.id.layout_indicator);

        // The keypad must be wired before setPINMode runs at the end of this method.
        // setKeyPadListeners is what assigns buttonKeyBiometrics, which setBiometricsKeyEnabled
        // uses.
        setKeyPadListeners(v);
        setupInputIndicators(v);

        buttonResetPIN.setOnClickListener( b -> { handleResetPINClick(); });

        shakeAnimation = AnimationUtils.loadAnimation(requireContext(), R.anim.shake);
        // When the shake ends, the input is cleared. A failed CONFIRM also drops back to CREATE,
        // so both entries are typed again: for example, 1234 and then 1243 means starting over
        // from the first entry.
        shakeAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) { isAnimating = true; }
            @Override
            public void onAnimationEnd(Animation animation) {
                isAnimating = false;
                clearInput();
                if (pinMode == PINMode.CONFIRM) setPINMode(PINMode.CREATE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) { }
        });

        setPINMode(parentActivity.getPinMode());
    }

    /**
     * The confirmation matters because the reset is not limited to the PIN. It calls
     * LoginActivity.resetApp, which deletes all app data.
     */
    private void handleResetPINClick() {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this.requireContext(), R.style.DeleteConfirmationAlertTheme);
        builder.setMessage(R.string.reset_pin_message)
            .setPositiveButton(R.string.reset, (dialog, which) -> {
                resetPin();
            })
            .setNeutralButton(R.string.cancel, (dialog, which) -> {
                dialog.cancel();
            });

        AlertDialog popup = builder.create();
        popup.setTitle(this.getString(R.string.reset_pin_title));
        popup.show();
    }

    private void resetPin() {
        clearErrorMessage();
        parentActivity.resetApp();
    }

    /**
     * Stores the mode in both the fragment and the activity, clears the input, and then sets the
     * texts and visibility for the new step.
     */
    private void setPINMode(PINMode mode) {
        this.pinMode = mode;
        parentActivity.setPinMode(mode);
        clearInput();

        // The display height in pixels decides the compact layout. Below
        // Constants.SMALL_SCREEN_SIZE, the toolbar shows a short title and the lock icon is hidden
        // to save space.
        Display display = ((WindowManager) parentActivity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        int height = outMetrics.heightPixels;

        switch (pinMode) {
            case CREATE -> {
                textTitle.setText(R.string.set_your_pin);
                buttonResetPIN.setVisibility(View.GONE);
                textSecurityDisclaimer.setVisibility(View.VISIBLE);
                setBiometricsKeyEnabled(false);
                if (height < Constants.SMALL_SCREEN_SIZE) {
                    parentActivity.toolbarTitle.setText(R.string.create_pin_small_size);
                    parentActivity.lock.setVisibility(View.GONE);
                }
            }
            case CONFIRM -> {
                textTitle.setText(R.string.confirm_your_pin);
                buttonResetPIN.setVisibility(View.GONE);
                textSecurityDisclaimer.setVisibility(View.VISIBLE);
                setBiometricsKeyEnabled(false);
                if (height < Constants.SMALL_SCREEN_SIZE) {
                    parentActivity.toolbarTitle.setText(R.string.confirm_pin_small_size);
                    parentActivity.lock.setVisibility(View.GONE);
                }
            }
            case LOGIN -> {
                textTitle.setText(R.string.enter_your_pin);
                buttonResetPIN.setVisibility(View.VISIBLE);
                textSecurityDisclaimer.setVisibility(View.GONE);
                // The biometric key appears only at login, and only when biometrics are enabled in
                // MpcSecurityManager.
                setBiometricsKeyEnabled(mpcSecurityManager.isBiometricsEnabled());
                if (height < Constants.SMALL_SCREEN_SIZE) {
                    parentActivity.toolbarTitle.setText(R.string.enter_pin_small_size);
                    parentActivity.lock.setVisibility(View.GONE);
                }
            }
            case CHANGE -> {
                textTitle.setText(R.string.enter_your_pin);
                buttonResetPIN.setVisibility(View.GONE);
                textSecurityDisclaimer.setVisibility(View.GONE);
                setBiometricsKeyEnabled(false);
                if (height < Constants.SMALL_SCREEN_SIZE) {
                    parentActivity.toolbarTitle.setText(R.string.enter_pin_small_size);
                    parentActivity.lock.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Used to setup the biometrics key.
     *
     * @param enabled Whether biometrics key is enabled/disabled.
     */
    private void setBiometricsKeyEnabled(boolean enabled) {
        if (enabled) {
            buttonKeyBiometrics.setVisibility(View.VISIBLE);
            buttonKeyBiometrics.setOnClickListener(b -> keyPressed("biometrics"));
        } else {
            // INVISIBLE, unlike GONE, keeps the button's space, so the keypad layout does not
            // shift. Removing the listener also stops a hidden button from starting a prompt.
            buttonKeyBiometrics.setVisibility(View.INVISIBLE);
            buttonKeyBiometrics.setOnClickListener(null);
        }
    }

    /**
     * Used to setup the input indicator.
     *
     * @param v The fragment's root view containing the indicator images.
     */
    private void setupInputIndicators(View v) {
        indicatorList.clear();
        indicatorList.add(v.findViewById(R.id.image_pin_indicator_1));
        indicatorList.add(v.findViewById(R.id.image_pin_indicator_2));
        indicatorList.add(v.findViewById(R.id.image_pin_indicator_3));
        indicatorList.add(v.findViewById(R.id.image_pin_indicator_4));
    }

    /**
     * Used to setup the key pad click listeners.
     *
     * @param v The fragment's root view containing the key pad buttons.
     */
    private void setKeyPadListeners(View v) {
        v.findViewById(R.id.button_number_key_1).setOnClickListener( b -> { keyPressed("1"); });
        v.findViewById(R.id.button_number_key_2).setOnClickListener( b -> { keyPressed("2"); });
        v.findViewById(R.id.button_number_key_3).setOnClickListener( b -> { keyPressed("3"); });
        v.findViewById(R.id.button_number_key_4).setOnClickListener( b -> { keyPressed("4"); });
        v.findViewById(R.id.button_number_key_5).setOnClickListener( b -> { keyPressed("5"); });
        v.findViewById(R.id.button_number_key_6).setOnClickListener( b -> { keyPressed("6"); });
        v.findViewById(R.id.button_number_key_7).setOnClickListener( b -> { keyPressed("7"); });
        v.findViewById(R.id.button_number_key_8).setOnClickListener( b -> { keyPressed("8"); });
        v.findViewById(R.id.button_number_key_9).setOnClickListener( b -> { keyPressed("9"); });
        v.findViewById(R.id.button_number_key_0).setOnClickListener( b -> { keyPressed("0"); });
        buttonKeyBiometrics = v.findViewById(R.id.button_key_biometrics);
        v.findViewById(R.id.button_key_delete).setOnClickListener( b -> { keyPressed("delete"); });
    }

    /**
     * Handles a key press on the PIN keypad: a digit, delete, or the biometrics key.
     *
     * @param key The pressed key: a digit, "delete" or "biometrics".
     */
    private void keyPressed(String key) {
        // Keys are dropped while a shake runs or a submission is pending, so a digit typed during
        // the 250 ms transition is not counted toward the next entry.
        if(isAnimating || isSubmitting) return;
        switch (key) {
            // Returns early so the indicators and the length check are skipped, because the
            // biometric key does not change the input.
            case "biometrics" -> {
                handleBiometricsPressed();
                return;
            }
            case "delete" -> {
                handleDeletePressed();
            }
            default -> {
                currentInput += key;
            }
        }

        updateInputIndicators();
        // Reaching the length submits at once, and submitPIN sets isSubmitting, so the input
        // cannot grow past PIN_LENGTH.
        if (currentInput.length() >= Constants.PIN_LENGTH) {
            submitPIN();
        }
    }

    private void handleBiometricsPressed() {
        parentActivity.handleBiometricsPressed();
    }

    /**
     * Used to handle the delete button on the PIN keypad.
     */
    private void handleDeletePressed() {
        // Delete on an empty input does nothing.
        if (!currentInput.isEmpty()) {
            currentInput = currentInput.substring(0, currentInput.length() - 1);
        }
    }

    private void submitPIN() {
        isSubmitting = true;

        switch (pinMode) {
            case CREATE -> {
                tempInput = currentInput;
                // Timer runs its task on a background thread. The task cancels the timer after one
                // run, posts the UI change to the main thread, and skips it if the fragment has
                // already lost its activity. The 250 ms pause keeps the last indicator lit briefly
                // before the input is cleared.
                Timer timer = new Timer("DelayTransition", false);
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        timer.cancel();
                        final Activity activity = getActivity();
                        if (activity == null) return;
                        activity.runOnUiThread(() -> {
                            setPINMode(PINMode.CONFIRM);
                            clearErrorMessage();
                            isSubmitting = false;
                        });
                    }
                }, 250);
            }
            case CONFIRM -> {
                // A match saves the new PIN. A mismatch shakes, and the shake listener then
                // returns to CREATE.
                if (currentInput.equals(tempInput)) {
                    setPIN(currentInput);
                } else {
                    handlePINIncorrect();
                }
            }
            case LOGIN -> {
                checkPIN(this.currentInput);
            }
            case CHANGE -> {
                // A correct current PIN sends CHANGE into the same CREATE and CONFIRM steps, which
                // save the new PIN through setPIN.
                if(mpcSecurityManager.isPinCorrect(this.currentInput)) {
                    Timer timer = new Timer("DelayTransition", false);
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            timer.cancel();
                            final Activity activity = getActivity();
                            if (activity == null) return;
                            activity.runOnUiThread(() -> {
                                setPINMode(PINMode.CREATE);
                                clearErrorMessage();
                                isSubmitting = false;
                            });
                        }
                    }, 250);
                } else {
                    handlePINIncorrect();
                }
            }
        }
    }

    /**
     * Saves the confirmed PIN, clears any small-screen toolbar text, and replaces this fragment
     * with biometric setup.
     */
    private void setPIN(String pin) {
        mpcSecurityManager.savePin(pin);
        parentActivity.toolbarTitle.setText(null);
        parentActivity.navigateToBiometricSetup();
    }

    /**
     * Reached from checkPIN and from LoginActivity.handleAuthSuccessful after a biometric success.
     * It plays the 500 ms unlock animation and then waits 1500 ms before opening
     * OnboardingActivity and finishing the login activity.
     */
    public void handleLoginSuccessful() {
        parentActivity.unlockIcon();
        // Setting isAnimating blocks the keypad for the rest of the exit; nothing in this path
        // clears it.
        isAnimating = true;
        clearErrorMessage();
        Timer timer = new Timer("DelayLogin", false);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                final Activity activity = getActivity();
                if (activity == null) return;
                activity.runOnUiThread(() -> {
                    Intent i = new Intent(activity, OnboardingActivity.class);
                    activity.startActivity(i);
                    activity.overridePendingTransition(R.anim.fast_fade_in, R.anim.disappear_after_time);
                    activity.finish();
                    isSubmitting = false;
                });
            }
        }, 1500);
    }

    /**
     * Starts the shake and shows the error for the current mode. The CHANGE mode has no branch
     * here, so it shows no message and only the shake signals the error.
     */
    private void handlePINIncorrect() {
        layoutIndicator.startAnimation(shakeAnimation);
        switch (pinMode) {
            case CREATE -> { setErrorMessage(getString(R.string.unknown_error)); }
            case CONFIRM -> { setErrorMessage(getString(R.string.pins_no_match)); }
            case LOGIN -> { setErrorMessage(getString(R.string.please_enter_the_correct_pin)); }
        }
        // Cleared right away; keys stay blocked by isAnimating while the shake runs.
        isSubmitting = false;
    }

    private void setErrorMessage(String newErrorMessage) {
        textErrorMessage.setText(newErrorMessage);
    }

    private void clearErrorMessage() {
        textErrorMessage.setText("");
    }

    /**
     * Lights one indicator per typed digit. For example, input "12" selects indicators 0 and 1 and
     * clears 2 and 3.
     */
    private void updateInputIndicators() {
        for (int i = 0; i < indicatorList.size(); i++) {
            indicatorList.get(i).setSelected(i < currentInput.length());
        }
    }

    private void clearInput () {
        currentInput = "";
        updateInputIndicators();
    }

    /**
     * With a stored PIN, the entry either logs in or shakes. With no stored PIN, the method only
     * logs an error and leaves the screen as it is.
     */
    private void checkPIN(String pin) {
        if (mpcSecurityManager.hasPinSet()) {
            if(mpcSecurityManager.isPinCorrect(pin)) {
                handleLoginSuccessful();
            } else {
                handlePINIncorrect();
            }
        } else {
            Log.e("PINSettingFragmentJava", "An error occurred: pinSetting was either null or it's settingValue was null or empty.");
        }
    }
}
