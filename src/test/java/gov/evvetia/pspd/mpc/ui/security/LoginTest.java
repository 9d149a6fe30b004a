/*
 * Robolectric tests of LoginActivity in its CREATE, LOGIN and CHANGE modes. They cover creating a
 * PIN with or without biometrics, refusing a wrong PIN and accepting the right one, logging in
 * with a biometric, the version check shown at login, changing the PIN, and the forgot-PIN wipe.
 * setUp calls AppTestSupport.newProcess before fetching the application and MpcSecurityManager,
 * and the tests read and set PIN and biometric state through that manager. Helpers drive the
 * on-screen keypad through KEYS, advance main-looper time, and poll with await, because the screen
 * moves on from worker threads.
 */
package gov.evvetia.pspd.mpc.ui.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.biometrics.BiometricManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowDialog;

import gov.evvetia.pspd.mpc.AppTestSupport;
import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.data.AppDatabase;
import gov.evvetia.pspd.mpc.data.PersonInfo;
import gov.evvetia.pspd.mpc.ui.MainActivity;
import gov.evvetia.pspd.mpc.ui.onboarding.OnboardingActivity;
import gov.evvetia.pspd.mpc.utilities.managers.MpcSecurityManager;
import gov.evvetia.pspd.mpc.utilities.managers.VersionManager;
import gov.evvetia.pspd.mpc.utilities.managers.VersionManager.VersionCheckResult;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The PIN and biometric jobs on LoginActivity: create, log in, biometrics, change, forgot. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Indexed by digit, so KEYS[7] is the key for 7. A character other than 0 to 9 gives an index
     * out of range.
     */
    private static final int[] KEYS = {R.id.button_number_key_0, R.id.button_number_key_1,
            R.id.button_number_key_2, R.id.button_number_key_3, R.id.button_number_key_4, R.id.button_number_key_5,
            R.id.button_number_key_6, R.id.button_number_key_7, R.id.button_number_key_8, R.id.button_number_key_9};

    private Application app;
    private MpcSecurityManager security;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.newProcess();
        app = RuntimeEnvironment.getApplication();
        // Kept so tests can set and check the stored PIN and the biometrics flag without going
        // through the screen.
        security = MpcSecurityManager.getInstance(app);
    }

    @Test
    public void pinCreatedThenLoginRefusesAWrongPinAndAcceptsTheRightOne() throws Exception {
        // createPin returns once the confirmation PIN has been typed. The biometric offer that
        // follows is skipped here.
        LoginActivity create = createPin("1357");
        // biometric set-up follows: skip
        create.findViewById(R.id.button_skip).performClick();
        // Skipping biometrics finishes the create screen with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(create).getResultCode());
        assertTrue(create.isFinishing());

        LoginActivity login = start(PINMode.LOGIN);
        // A wrong PIN shows the error text and starts no activity.
        type(login, "1358");
        assertEquals(app.getString(R.string.please_enter_the_correct_pin), text(login, R.id.text_error_message));
        assertNull(shadowOf(app).getNextStartedActivity());
        type(login, "1357");
        // The right PIN finishes the login screen and goes on to onboarding.
        await(login::isFinishing);
        assertEquals(OnboardingActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void biometricsSetUpThenLogInWithoutThePin() throws Exception {
        // the device has an enrolled biometric
        ((ShadowBiometricManager) Shadow.extract(app.getSystemService(BiometricManager.class))).setCanAuthenticate(true);
        LoginActivity create = createPin("2468");
        create.findViewById(R.id.button_biometrics).performClick();
        // A successful biometric during creation turns biometrics on and finishes with RESULT_OK.
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(security.isBiometricsEnabled());
        assertEquals(Activity.RESULT_OK, shadowOf(create).getResultCode());

        // the login screen asks for the biometric at once
        LoginActivity login = start(PINMode.LOGIN);
        // The login screen starts the biometric prompt at once, with no tap on the biometric key.
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        await(login::isFinishing);
        assertEquals(OnboardingActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void optionalUpdateAtLoginThenTheBiometricKey() throws Exception {
        // the server offers a newer version that is not required
        biometricsOnAndServerVersions("4.0.0", VersionCheckResult.CAN_UPDATE);

        LoginActivity login = start(PINMode.LOGIN);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        login.findViewById(R.id.button_key_biometrics).performClick();
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        await(login::isFinishing);
    }

    @Test
    public void requiredUpdateAtLoginStartsNoBiometricPrompt() throws Exception {
        // the server requires a newer version
        biometricsOnAndServerVersions("4.5.0", VersionCheckResult.MUST_UPDATE);

        LoginActivity login = start(PINMode.LOGIN);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // With an update required, the dialog stays up and the androidx biometric fragment is
        // never added, so no prompt runs.
        assertNull(login.getSupportFragmentManager().findFragmentByTag("androidx.biometric.BiometricFragment"));
    }

    @Test
    public void changingThePinNeedsTheCurrentOneAndForgotPinWipesTheData() throws Exception {
        security.savePin("2468");
        LoginActivity change = start(PINMode.CHANGE);
        // A wrong current PIN first, then the right one. Only the right PIN moves on to setting a
        // new PIN.
        type(change, "1111");
        type(change, "2468");
        enterNewPin(change, "9753");
        assertTrue(security.isPinCorrect("9753"));
        assertFalse(security.isPinCorrect("2468"));

        // One stored person makes the wipe visible in the table afterwards.
        AppDatabase.getInstance(app).personInfoDao().insertPerson(new PersonInfo());
        LoginActivity login = start(PINMode.LOGIN);
        login.findViewById(R.id.button_reset_pin).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        await(login::isFinishing);
        assertFalse(security.hasPinSet());
        assertTrue(AppDatabase.getInstance(app).personInfoDao().getAllPeople().isEmpty());
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** Sets a PIN and biometrics on, and has the version check get 4.5.0 as current and the given minimum. */
    private void biometricsOnAndServerVersions(String minimum, VersionCheckResult expected) throws Exception {
        // One 200 reply carrying the two versions. The check runs and finishes before
        // LoginActivity starts, so the screen sees its result at once.
        HttpServer server = AppTestSupport.startFakeServer(new int[]{200}, new String[]{
                "{\"androidMinAppVersion\":\"" + minimum + "\",\"androidCurrentAppVersion\":\"4.5.0\"}"});
        VersionManager.getInstance().getAppVersion(app);
        await(() -> VersionManager.getInstance().getVersionCheckResult() == expected);
        server.stop(0);
        ((ShadowBiometricManager) Shadow.extract(app.getSystemService(BiometricManager.class))).setCanAuthenticate(true);
        // The PIN and biometrics are set after the server is stopped and before the test opens the
        // login screen.
        security.savePin("2468");
        security.setBiometricsEnabled(true);
    }

    private LoginActivity createPin(String pin) throws InterruptedException {
        LoginActivity create = start(PINMode.CREATE);
        enterNewPin(create, pin);
        return create;
    }

    /** Types the new PIN, then again once the screen asks to confirm it. */
    private void enterNewPin(LoginActivity activity, String pin) throws InterruptedException {
        // Waits for the set-PIN title, types the PIN, then waits for the confirm title before
        // typing it again. Typing too early would land on the wrong step.
        await(() -> text(activity, R.id.text_title).equals(app.getString(R.string.set_your_pin)));
        type(activity, pin);
        await(() -> text(activity, R.id.text_title).equals(app.getString(R.string.confirm_your_pin)));
        type(activity, pin);
    }

    private LoginActivity start(PINMode mode) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class,
                new Intent(app, LoginActivity.class).putExtra("PIN_MODE", mode)).setup().get();
        // Idling after setup runs the work the screen posts when it starts, such as the biometric
        // prompt or the version dialog.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Taps the digits on the keypad; a second of the screen's own time passes. */
    private static void type(Activity activity, String pin) {
        for (char digit : pin.toCharArray()) {
            // A digit character minus '0' gives its index. For example, '5' minus '0' is 5.
            activity.findViewById(KEYS[digit - '0']).performClick();
        }
        // One second of looper time after the last digit lets the screen act on the full PIN.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Waits for the screen's timer threads to get it there. */
    private static void await(BooleanSupplier reached) throws InterruptedException {
        // Polls up to 100 times, 100 ms apart (about ten seconds), idling the main looper each
        // time so that posted results run. If the condition never holds, the final assertTrue
        // fails.
        for (int i = 0; i < 100 && !reached.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(reached.getAsBoolean());
    }
}
