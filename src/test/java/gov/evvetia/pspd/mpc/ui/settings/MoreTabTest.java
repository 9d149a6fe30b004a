/*
 * Follows each row of the More tab from a freshly started app, and also holds the static helpers
 * that ManageDataTest and DeveloperToolsTest import. startApp resets the process, starts the
 * server through AppTestSupport, runs BaseActivity and waits for countries to load; stopServer
 * must follow every startApp. moreTab opens MainActivity on the More tab. tap clicks a view and
 * returns the intent it started, and follow builds the activity named by that intent, so a chain
 * of screens is walked one tap at a time. The static app and server belong to whichever test last
 * called startApp.
 */
package gov.evvetia.pspd.mpc.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import gov.evvetia.pspd.mpc.AppTestSupport;
import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.models.SupportEmailType;
import gov.evvetia.pspd.mpc.ui.BaseActivity;
import gov.evvetia.pspd.mpc.ui.MainActivity;
import gov.evvetia.pspd.mpc.ui.misc.FAQItem;
import gov.evvetia.pspd.mpc.ui.security.LoginActivity;
import gov.evvetia.pspd.mpc.ui.settings.guides.EligibilityGuideActivity;
import gov.evvetia.pspd.mpc.ui.settings.guides.VWPCountriesGuideActivity;
import gov.evvetia.pspd.mpc.utilities.Constants;
import gov.evvetia.pspd.mpc.utilities.managers.CountriesManager;
import gov.evvetia.pspd.mpc.utilities.managers.MpcSecurityManager;
import gov.evvetia.pspd.mpc.webclient.MpcServiceClient;

import java.time.Duration;

import mpcserver.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

/**
 * The rows of the More tab, each followed from the app's start (with the stand-in server) to its
 * result. The Data and preferences rows are in ManageDataTest, the developer tools in
 * DeveloperToolsTest.
 */
@RunWith(RobolectricTestRunner.class)
public class MoreTabTest {

    private static final String TAG = "MoreTabTest";

    /**
     * Static so the other settings tests can reach it by static import. Each startApp replaces it.
     */
    static Application app;
    private static StandInServer server;

    @Before
    public void setUp() throws Exception {
        startApp();
    }

    @After
    public void tearDown() throws Exception {
        stopServer();
    }

    /** The launcher with the stand-in server: features, ports and countries are fetched. */
    static void startApp() throws Exception {
        AppTestSupport.newProcess();
        app = RuntimeEnvironment.getApplication();
        server = AppTestSupport.startServer();
        // With the choreographer paused, frame callbacks run only as the main looper's clock is
        // advanced, which is what idle does in 300 ms steps.
        ShadowChoreographer.setPaused(true);
        Robolectric.buildActivity(BaseActivity.class).setup();
        // Countries arrive off the main thread. This polls up to 100 times at 50 ms (about five
        // seconds) and carries on even if the list is still empty, leaving later assertions to
        // report the failure.
        for (int i = 0; i < 100 && CountriesManager.getInstance().getCountries().isEmpty(); i++) {
            Thread.sleep(50);
        }
        // Discards the intents the launcher started on its own, so the first
        // getNextStartedActivity in a test returns the intent from that test's tap.
        shadowOf(app).clearNextStartedActivities();
    }

    static void stopServer() throws Exception {
        server.stop();
        // Clears the client's server address, so the next test's startServer or serverAt call
        // decides where requests go.
        AppTestSupport.serverAt(null);
    }

    static MainActivity moreTab() {
        // The CURRENT_SELECTED_MENU_ITEM extra opens MainActivity straight on the More tab,
        // without a tap on the bottom navigation.
        Intent intent = new Intent(app, MainActivity.class).putExtra("CURRENT_SELECTED_MENU_ITEM", R.id.menu_nav_more);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle();
        return main;
    }

    static void idle() {
        // Runs every main-looper task due within the next 300 ms of the shadow clock, including
        // delayed posts and paused choreographer frames.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** Taps a view and returns the intent it started. */
    static Intent tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
        // Returns null when the tap started nothing; follow would then fail on getComponent.
        return shadowOf(app).getNextStartedActivity();
    }

    /** Taps a view and opens the screen it started. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T follow(Activity activity, int id) throws Exception {
        Intent intent = tap(activity, id);
        // The class comes from the started intent, not from the caller. If the caller assigns the
        // result to the wrong type, the unchecked cast surfaces as a ClassCastException at the
        // call site.
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        // Building with the started intent itself hands the new screen the extras its caller put
        // there.
        T next = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return next;
    }

    static AlertDialog dialog() {
        // Throws ClassCastException if the latest dialog is not an androidx AlertDialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static RecyclerView.Adapter<?> list(Activity activity, int id) {
        return ((RecyclerView) activity.findViewById(id)).getAdapter();
    }

    @Test
    public void faqListsQuestionsAndLinksOut() throws Exception {
        FAQActivity faq = follow(moreTab(), R.id.more_faq);
        LinearLayout appSection = faq.findViewById(R.id.faq_app);
        // a divider between items
        assertEquals(2 * Constants.MobileAppFAQList.length - 1, appSection.getChildCount());
        assertEquals(2 * Constants.GeneralFAQList.length - 1, ((LinearLayout) faq.findViewById(R.id.faq_general)).getChildCount());
        FAQItem first = (FAQItem) appSection.getChildAt(0);
        assertEquals(faq.getString(Constants.MobileAppFAQList[0].questionId),
                ((TextView) first.findViewById(R.id.question)).getText().toString());
        // Tapping the question row expands the item; after idle, the answer layout is visible.
        first.findViewById(R.id.question_layout).performClick();
        idle();
        assertEquals(View.VISIBLE, first.findViewById(R.id.answer_layout).getVisibility());
        assertEquals(Intent.ACTION_VIEW, tap(faq, R.id.additional_questions).getAction());
    }

    @Test
    public void supportReportBuildsTheEmail() throws Exception {
        CustomerSupportActivity support = follow(moreTab(), R.id.more_feedback);
        support.findViewById(R.id.problem_report).performClick();
        idle();
        AlertDialog report = dialog();
        ((TextView) report.findViewById(R.id.report_body)).setText("The map is blank");
        report.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent mail = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).contains(support.getString(SupportEmailType.PROBLEM_REPORT.stringValue)));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("The map is blank"));
    }

    @Test
    public void guideOpensAndVisaWaiverListComesFromTheServer() throws Exception {
        UserGuidesActivity guides = follow(moreTab(), R.id.more_user_guides);
        EligibilityGuideActivity eligibility = follow(guides, R.id.eligibility_guide);
        VWPCountriesGuideActivity vwp = follow(eligibility, R.id.learn_more_vwp_button);
        // the stand-in names 4 visa-waiver countries; the bundled list has 42
        assertEquals(4, list(vwp, R.id.list_items).getItemCount());
        ((SearchView) vwp.findViewById(R.id.list_search)).setQuery("jap", false);
        idle();
        assertEquals(1, list(vwp, R.id.list_items).getItemCount());
        ReleaseNotesActivity notes = follow(guides, R.id.whats_new);
        assertTrue(list(notes, R.id.release_notes_list).getItemCount() > 0);
    }

    @Test
    public void baggageSearchNarrowsTheListAndOpensTheLink() throws Exception {
        BaggageClaimActivity baggage = follow(moreTab(), R.id.more_baggage);
        // one row per port: the stand-in's three JFK terminals share one
        assertEquals(3, list(baggage, R.id.list_items).getItemCount());
        ((SearchView) baggage.findViewById(R.id.search_view)).setQuery("francisco", false);
        idle();
        RecyclerView rows = baggage.findViewById(R.id.list_items);
        assertEquals(1, rows.getAdapter().getItemCount());
        // A RecyclerView creates no child views until it is measured and laid out. Without these
        // two calls, getChildAt(0) would be null.
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 800);
        rows.getChildAt(0).findViewById(R.id.container).performClick();
        Intent link = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://baggage.example/sfo", link.getDataString());
    }

    @Test
    public void privacyOpens() throws Exception {
        assertTrue(follow(moreTab(), R.id.more_privacy) instanceof PrivacyActivity);
    }

    @Test
    public void shareAndRateSendTheirIntents() {
        MainActivity main = moreTab();
        // Share goes through a chooser, so the ACTION_SEND intent with the store link is read from
        // the chooser's EXTRA_INTENT.
        Intent chooser = tap(main, R.id.more_share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("http://play.google.com/store/apps/details"));

        // Rate asks first in a dialog; only its positive button starts the market intent built
        // from the package name.
        tap(main, R.id.more_rate);
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void formLinksAndLogout() {
        MainActivity main = moreTab();
        assertEquals("fincen105.cbp.dhs.gov", tap(main, R.id.more_fincen).getData().getHost());
        // the stand-in turns the pedestrian feature on
        assertEquals("i94.cbp.dhs.gov", tap(main, R.id.more_i94).getData().getHost());
        // With no PIN saved, logout is disabled.
        assertFalse(main.findViewById(R.id.button_logout).isEnabled());

        MpcSecurityManager.getInstance(app).savePin("2468");
        // The tab is rebuilt after the PIN is saved, because the earlier screen still shows logout
        // disabled.
        main = moreTab();
        Intent login = tap(main, R.id.button_logout);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("IS_LOGOUT", false));
        // Logging out both starts LoginActivity with IS_LOGOUT set and finishes the tab.
        assertTrue(main.isFinishing());
    }
}
