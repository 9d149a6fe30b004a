/*
 * Follows the post-trip survey end to end. scheduleSurvey sets an alarm; firing that alarm's
 * PendingIntent posts a notification, and the notification's content intent opens SurveyActivity.
 * answer then begins the survey, answers each page and submits. The first test waits for the third
 * page and compares the exact JSON the server recorded; the second points the client at a port
 * with nothing listening and checks that the error dialog leads to the connectivity guide. Each
 * test starts its own server in setUp, and tearDown stops it and clears the address.
 */
package gov.evvetia.pspd.mpc.ui.survey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import gov.evvetia.pspd.mpc.AppTestSupport;
import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.ui.settings.guides.ConnectivityGuideActivity;
import gov.evvetia.pspd.mpc.utilities.NotificationService;
import gov.evvetia.pspd.mpc.webclient.MpcServiceClient;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.Calendar;

import mpcserver.StandInServer;

/** The post-trip survey: from the SURVEY notification through its pages to the server, and its error path. */
@RunWith(RobolectricTestRunner.class)
public class SurveyTest {

    private Application app;
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.newProcess();
        app = RuntimeEnvironment.getApplication();
        server = AppTestSupport.startServer();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        AppTestSupport.serverAt(null);
    }

    @Test
    public void notificationOpensSurveyAndAnswersReachServer() throws Exception {
        // Exact alarms must be allowed on the shadow, or scheduleSurvey cannot set the alarm read
        // on the next line.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        NotificationService.getInstance(app).scheduleSurvey(Calendar.getInstance(), "ATL", "ABC123");
        // Sending the alarm's PendingIntent fires it immediately instead of waiting for the
        // scheduled time; idle then lets the notification be posted.
        shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm().operation.send();
        idle();
        // The notification's content intent is a PendingIntent. Its saved intent is reused to
        // build the activity, so the port code and session id passed to scheduleSurvey reach the
        // survey screen.
        Intent open = shadowOf(shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0)
                .contentIntent).getSavedIntent();
        SurveyActivity survey = answer(open);
        // Submission is asynchronous. This polls up to 50 times at 100 ms, idling the looper each
        // time so that the switch to the third page can run.
        for (int i = 0; i < 50 && !(current(survey) instanceof SurveyPage3Fragment); i++) {
            Thread.sleep(100);
            idle();
        }
        // sessionId and portCode echo the scheduleSurvey arguments, and the rating comes from
        // question2_4. The liked-most answer joins the selected options with ", ": time was
        // toggled on and off, so only staff and "Other: " plus the typed comment remain.
        assertEquals("{\"sessionId\":\"ABC123\",\"versionNumber\":\"4.4.1\",\"portCode\":\"ATL\",\"questions\":["
                + "{\"question\":\"What best describes your trip?\",\"answer\":\"I am visiting the United States\"},"
                + "{\"question\":\"How satisfied are you with MPC?\",\"answer\":\"4\"},"
                + "{\"question\":\"What did you like most?\",\"answer\":\"Helpful staff, Other: Signs\"},"
                + "{\"question\":\"Any other comments?\",\"answer\":\"Thanks\"}]}", server.getSurveys().get(0));
        assertTrue(current(survey) instanceof SurveyPage3Fragment);
    }

    @Test
    public void serverDownOffersConnectivityGuide() throws Exception {
        // Binding port 0 takes a free port, and the socket is closed at the end of this block. The
        // address then points at a port with nothing listening, so the connection is refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            AppTestSupport.serverAt("http://127.0.0.1:" + closed.getLocalPort());
        }
        // The intent is built by hand with the same extras the notification would carry, skipping
        // the alarm path.
        answer(new Intent(app, SurveyActivity.class).putExtra("portCode", "ATL").putExtra("sessionId", "S1"));
        // Waits up to 50 rounds of 100 ms for the failed submission to show its error dialog.
        for (int i = 0; i < 50 && ShadowDialog.getLatestDialog() == null; i++) {
            Thread.sleep(100);
            idle();
        }
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        assertEquals(ConnectivityGuideActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** Opens the survey, begins it and answers: visiting, 4, staff and "other" (which needs its comment). */
    private SurveyActivity answer(Intent open) {
        // idle after setup and after Begin gives the first page time to attach before its views
        // are looked up.
        SurveyActivity survey = Robolectric.buildActivity(SurveyActivity.class, open).setup().get();
        idle();
        survey.findViewById(R.id.begin_button).performClick();
        idle();
        survey.findViewById(R.id.visiting).performClick();
        survey.findViewById(R.id.question2_4).performClick();
        // time is clicked twice, on and then off, so it is missing from the submitted answer,
        // which checks that deselection works.
        survey.findViewById(R.id.time).performClick();
        survey.findViewById(R.id.staff).performClick();
        survey.findViewById(R.id.time).performClick();
        survey.findViewById(R.id.other).performClick();
        // Choosing other without typing in its text field keeps submit disabled until other_body
        // is filled in.
        assertFalse(survey.findViewById(R.id.submit_responses).isEnabled());
        ((EditText) survey.findViewById(R.id.other_body)).setText("Signs");
        ((EditText) survey.findViewById(R.id.question5_body)).setText("Thanks");
        // The click does not wait for the server; callers poll for the page change or the error
        // dialog.
        survey.findViewById(R.id.submit_responses).performClick();
        return survey;
    }

    private static Object current(SurveyActivity survey) {
        // The page currently shown is whichever fragment fills container_fragment.
        return survey.getSupportFragmentManager().findFragmentById(R.id.container_fragment);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }
}
