/*
 * Checks where the app goes at start. BaseActivity sends a user with no saved PIN to
 * OnboardingActivity and a user with a PIN to LoginActivity. Tapping the final onboarding button
 * starts MainActivity, which opens on the landing tab. Each test starts from
 * AppTestSupport.newProcess and adds only the state it needs.
 */
package gov.evvetia.pspd.mpc.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import gov.evvetia.pspd.mpc.AppTestSupport;
import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.ui.cbpform.LandingPageTabFragment;
import gov.evvetia.pspd.mpc.ui.onboarding.OnboardingActivity;
import gov.evvetia.pspd.mpc.ui.security.LoginActivity;
import gov.evvetia.pspd.mpc.utilities.managers.MpcSecurityManager;

/** The app's start: the launcher routes to onboarding or login, and onboarding ends on the landing tab. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.newProcess();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void launcherWithoutPinOpensOnboarding() {
        // No PIN has been saved, so the launcher picks onboarding.
        assertEquals(OnboardingActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void launcherWithPinOpensLogin() {
        // The PIN is saved through MpcSecurityManager before launch, because the launcher checks
        // it during setup.
        MpcSecurityManager.getInstance(app).savePin("2468");
        assertEquals(LoginActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void finishingOnboardingOpensMainActivityOnTheLandingTab() {
        SharedPreferences prefs = app.getSharedPreferences("appPrefs", 0);
        // Marks every earlier onboarding page as seen, plus the "Security" flag. apply updates the
        // in-memory preferences at once, so the activity built next reads them.
        prefs.edit().putBoolean("SEEN_ONBOARD_WELCOME", true).putBoolean("SEEN_ONBOARD_PROFILE_SETUP", true)
                .putBoolean("SEEN_ONBOARD_PROCESS", true).putBoolean("SEEN_ONBOARD_NOTIFICATIONS", true)
                .putBoolean("Security", true).apply();
        OnboardingActivity onboarding = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
        // the summary page is the last one left: "Let's go"
        onboarding.findViewById(R.id.button_get_started).performClick();
        // The click starts the next screen directly; no looper idling is needed before reading it.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The click also records the summary page as seen.
        assertTrue(prefs.getBoolean("SEEN_ONBOARD_SUMMARY", false));

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Runs posted work so that the landing fragment is attached before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        // The activity's own field and the bottom bar must agree on the landing item.
        assertEquals(R.id.menu_nav_landing, main.currentSelectedMenuItem);
        assertEquals(R.id.menu_nav_landing, main.bottomNavigationView.getSelectedItemId());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragment_container)
                instanceof LandingPageTabFragment);
    }

    private Intent launch() {
        // the launch logo animates for ever: frames come only as the clock moves on
        ShadowChoreographer.setPaused(true);
        Robolectric.buildActivity(BaseActivity.class).setup();
        // The routing decision is made during setup, so the started intent is already there to
        // read.
        return shadowOf(app).getNextStartedActivity();
    }
}
