/*
 * Walks OnboardingActivity's pages under Robolectric by clicking their buttons. After each click
 * it checks which fragment the view pager shows and which activity was started. Progress is stored
 * in the appPrefs preferences: the second test seeds three pages as seen so it starts at
 * notification setup, and the first test shows that a finished onboarding goes straight to
 * MainActivity. grant plays the system's permission screen by answering the request the activity
 * started for a result and delivering the grant back.
 */
package gov.evvetia.pspd.mpc.ui.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import gov.evvetia.pspd.mpc.AppTestSupport;
import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.ui.MainActivity;
import gov.evvetia.pspd.mpc.ui.settings.SecurityNotificationActivity;
import gov.evvetia.pspd.mpc.ui.traveler.PrimaryProfileActivity;

import java.util.Arrays;

/** First-run onboarding: the pages with their buttons, the security notice, then the main screen. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {

    private Application app;
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.newProcess();
        app = RuntimeEnvironment.getApplication();
        // The appPrefs file, which the asserts read and the second test seeds.
        prefs = app.getSharedPreferences("appPrefs", 0);
        // a new install on Android 13+: notifications are off until the user allows them
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
    }

    @Test
    public void onboardingCompletedReachesMainActivity() {
        OnboardingActivity onboarding = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
        assertPage(onboarding, OnboardingPage1Fragment.class);
        click(onboarding, R.id.button_get_started);
        assertPage(onboarding, OnboardingPage2Fragment.class);
        click(onboarding, R.id.button_get_started);
        // Page 2's button launches the profile screen for a result with code 220. The test then
        // uses skip to reach page 3.
        ShadowActivity.IntentForResult profile = shadowOf(onboarding).getNextStartedActivityForResult();
        assertEquals(PrimaryProfileActivity.class.getName(), profile.intent.getComponent().getClassName());
        assertEquals(220, profile.requestCode);
        click(onboarding, R.id.button_skip);
        assertPage(onboarding, OnboardingPage3Fragment.class);
        click(onboarding, R.id.button_get_started);
        assertPage(onboarding, NotificationSetupFragment.class);
        // Skipping notification setup leads to page 4, and below it leaves submission reminders
        // stored as off.
        click(onboarding, R.id.button_skip);
        assertPage(onboarding, OnboardingPage4Fragment.class);
        click(onboarding, R.id.button_get_started);

        Intent notice = next(SecurityNotificationActivity.class);
        // The extra marks the security notice as shown inside onboarding. Its acknowledge button
        // then starts MainActivity.
        assertTrue(notice.getBooleanExtra("IN_ONBOARDING_MODE", false));
        Activity security = Robolectric.buildActivity(SecurityNotificationActivity.class, notice).setup().get();
        security.findViewById(R.id.button_acknowledge).performClick();
        next(MainActivity.class);
        assertTrue(prefs.getBoolean("Security", false));
        // Each default passed is the opposite of the expected value, so each assert passes only if
        // onboarding stored the key: Security as true and reminders as false.
        assertFalse(prefs.getBoolean("ALLOWS_SUBMISSION_REMINDERS", true));

        // pages already seen are not shown again
        Robolectric.buildActivity(OnboardingActivity.class).setup();
        next(MainActivity.class);
    }

    @Test
    public void enablingNotificationsAsksForEachPermissionThenMovesOn() {
        // With the welcome, profile and process pages marked seen, onboarding opens on the
        // notification setup page.
        prefs.edit().putBoolean("SEEN_ONBOARD_WELCOME", true).putBoolean("SEEN_ONBOARD_PROFILE_SETUP", true)
                .putBoolean("SEEN_ONBOARD_PROCESS", true).apply();
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        OnboardingActivity onboarding = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
        assertPage(onboarding, NotificationSetupFragment.class);
        click(onboarding, R.id.button_get_started);
        // The shadow's notification switch is turned on before the grant is delivered, as the
        // system's switch changes when the user allows POST_NOTIFICATIONS.
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationsEnabled(true);
        grant(onboarding, Manifest.permission.POST_NOTIFICATIONS);
        // Each grant answers one request in turn: notifications, fine location, and then, after
        // the dialog, background location.
        grant(onboarding, Manifest.permission.ACCESS_FINE_LOCATION);
        // "background location required": yes
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        grant(onboarding, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        assertPage(onboarding, OnboardingPage4Fragment.class);
        // Both defaults are false, so these pass only if the enabled path stored true.
        assertTrue(prefs.getBoolean("ALLOWS_DOC_EXPIRATION_NOTIFICATIONS", false));
        assertTrue(prefs.getBoolean("ALLOWS_SUBMISSION_REMINDERS", false));
    }

    /** The user allows the last permission request, delivered back as the system does. */
    private void grant(Activity activity, String permission) {
        // The last permission request the shadow recorded; its code is matched against the
        // launches below.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertTrue(Arrays.asList(request.requestedPermissions).contains(permission));
        // Grants in the shadow application, so later permission checks see them as held.
        shadowOf(app).grantPermissions(request.requestedPermissions);
        ShadowActivity.IntentForResult asked;
        // The platform's requestPermissions launches the permission screen for a result with the
        // request's code. Earlier launches for a result, such as the profile screen, are passed
        // over until that code comes up.
        do {
            asked = shadowOf(activity).getNextStartedActivityForResult();
        } while (asked.requestCode != request.requestCode);
        // The answer carries the names back, with a results array that is all PERMISSION_GRANTED
        // (a new int array holds zeros, and PERMISSION_GRANTED is 0). It uses the extras the
        // platform reads a permission result from.
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[request.requestedPermissions.length]));
        // Runs the callbacks the result posts, so the page has moved on by the time grant returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling after the click lets posted page changes and activity starts take effect before
        // the next check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertPage(OnboardingActivity onboarding, Class<?> page) {
        // Idles first, so a pending page change is applied before the pager's current fragment is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(page, onboarding.getSupportFragmentManager().findFragmentById(R.id.container_view_pager).getClass());
    }

    private Intent next(Class<?> screen) {
        // Takes the next unread started activity and fails if it is a different screen.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
