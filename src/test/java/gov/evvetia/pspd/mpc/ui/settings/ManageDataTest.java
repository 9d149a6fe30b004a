/*
 * Covers the Data and preferences screen opened from the More tab, using MoreTabTest's static
 * helpers and shared server. The delete test seeds every store the screen should clear (database
 * rows, a PIN, a posted notification and a scheduled alarm), confirms the dialog, waits for the
 * background deletion, then checks each store and the closing dialog. The second test covers the
 * tip reset, the no-PIN card's link to PIN creation, and how the biometrics switch depends on a
 * saved PIN. startApp runs before each test and stopServer after it.
 */
package gov.evvetia.pspd.mpc.ui.settings;

import static gov.evvetia.pspd.mpc.ui.settings.MoreTabTest.app;
import static gov.evvetia.pspd.mpc.ui.settings.MoreTabTest.dialog;
import static gov.evvetia.pspd.mpc.ui.settings.MoreTabTest.follow;
import static gov.evvetia.pspd.mpc.ui.settings.MoreTabTest.idle;
import static gov.evvetia.pspd.mpc.ui.settings.MoreTabTest.moreTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.material.materialswitch.MaterialSwitch;

import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.data.AppDatabase;
import gov.evvetia.pspd.mpc.data.Group;
import gov.evvetia.pspd.mpc.data.PersonInfo;
import gov.evvetia.pspd.mpc.data.TripInfo;
import gov.evvetia.pspd.mpc.models.DocExpirationNotificationType;
import gov.evvetia.pspd.mpc.ui.misc.TipCardHorizontal;
import gov.evvetia.pspd.mpc.ui.security.LoginActivity;
import gov.evvetia.pspd.mpc.ui.security.PINMode;
import gov.evvetia.pspd.mpc.utilities.NotificationService;
import gov.evvetia.pspd.mpc.utilities.managers.MpcSecurityManager;

import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

/** More → Data and preferences: delete all data, reset the tips, the PIN card and the biometrics switch. */
@RunWith(RobolectricTestRunner.class)
public class ManageDataTest {

    private static final String TAG = "ManageDataTest";

    @Before
    public void setUp() throws Exception {
        MoreTabTest.startApp();
    }

    @After
    public void tearDown() throws Exception {
        MoreTabTest.stopServer();
    }

    /**
     * Each call builds a new MainActivity on the More tab and a new ManageDataActivity from it, so
     * the screen reads whatever state exists at that moment.
     */
    private static ManageDataActivity open() throws Exception {
        return follow(moreTab(), R.id.more_data_and_preferences);
    }

    @Test
    public void deleteAllDataEmptiesTheDatabase() throws Exception {
        AppDatabase db = AppDatabase.getInstance(app);
        PersonInfo person = new PersonInfo();
        person.firstName = "Ada";
        db.personInfoDao().insertPerson(person);
        db.tripInfoDaoJava().insertTrip(new TripInfo());
        db.groupDao().insertGroup(new Group(0, "Family", 1));
        MpcSecurityManager.getInstance(app).savePin("2468");
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        notifications.notify(7, new Notification());
        // Allowing exact alarms on the shadow lets scheduleDocExpirationNotification actually set
        // one. The assertion below proves that an alarm exists before the delete.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        NotificationService.getInstance(app).scheduleDocExpirationNotification(Calendar.getInstance(), 1,
                DocExpirationNotificationType.THREE_DAYS, true);
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        assertFalse(shadowOf(alarms).getScheduledAlarms().isEmpty());

        ManageDataActivity data = open();
        // Each tap is followed by idle so that the confirmation dialog is shown before dialog()
        // fetches it, and so that the positive click's work is posted.
        data.findViewById(R.id.button_delete_data).performClick();
        idle();
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Deletion finishes off the main thread. This polls up to 50 times at 20 ms (about one
        // second) until the group list is empty, then checks the other stores.
        for (int i = 0; i < 50 && !db.groupDao().getAllGroupsWithPeople().isEmpty(); i++) {
            Thread.sleep(20);
        }
        assertTrue(db.personInfoDao().getAllPeople().isEmpty());
        assertNull(db.tripInfoDaoJava().loadLatestTrip());
        assertTrue(db.groupDao().getAllGroupsWithPeople().isEmpty());
        assertFalse(MpcSecurityManager.getInstance(app).hasPinSet());
        assertEquals(0, shadowOf(notifications).size());
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
        // dialog() now returns the dialog shown after deletion; its positive button is what
        // finishes the screen.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(data.isFinishing());
    }

    @Test
    public void tipsPinCardAndBiometricsSwitch() throws Exception {
        SharedPreferences prefs = app.getSharedPreferences("appPrefs", Context.MODE_PRIVATE);
        // As in DeveloperToolsTest, the keys are read back with a default of true, so the checks
        // prove that reset wrote false rather than removing the keys.
        prefs.edit().putBoolean("SHOWN_LANDING_TAB_TIP", true).putBoolean("TRAVELERS_TAB_TIP", true).apply();
        ManageDataActivity data = open();
        data.findViewById(R.id.button_reset_tutorials).performClick();
        assertFalse(prefs.getBoolean("SHOWN_LANDING_TAB_TIP", true));
        assertFalse(prefs.getBoolean("TRAVELERS_TAB_TIP", true));

        // without a PIN: the card offers one, and biometrics cannot be switched on
        assertFalse(data.findViewById(R.id.switch_biometrics).isEnabled());
        ((TipCardHorizontal) data.findViewById(R.id.no_security)).getLinkText().performClick();
        // The card's link starts LoginActivity in PIN creation mode, which is the only route this
        // screen offers when no PIN exists.
        Intent create = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), create.getComponent().getClassName());
        assertEquals(PINMode.CREATE, create.getSerializableExtra("PIN_MODE"));

        MpcSecurityManager security = MpcSecurityManager.getInstance(app);
        security.savePin("2468");
        security.setBiometricsEnabled(true);
        // A fresh open() is needed: the earlier screen was built before the PIN and biometrics
        // were saved, and would still show the switch disabled.
        MaterialSwitch biometrics = open().findViewById(R.id.switch_biometrics);
        assertTrue(biometrics.isEnabled() && biometrics.isChecked());
        // The switch is marked as pressed before the click, as a finger would leave it. With that
        // state, the click turns biometrics off in MpcSecurityManager.
        biometrics.setPressed(true);
        biometrics.performClick();
        assertFalse(security.isBiometricsEnabled());
    }
}
