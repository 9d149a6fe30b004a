package gov.evvetia.pspd.mpc.utilities;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationManagerCompat;

import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.data.DocumentInfo;
import gov.evvetia.pspd.mpc.models.DocExpirationNotificationType;
import gov.evvetia.pspd.mpc.models.MpcNotification;
import gov.evvetia.pspd.mpc.models.NotificationType;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;

public class NotificationService {

   private static NotificationService instance;
   /**
    * Shared by the single instance and assigned in the constructor.
    */
   static Context context;
   private NotificationManager manager;
   /**
    * -1 means no document id is set; hasDocId tests for it.
    */
   private long notificationDocId = -1;
   /**
    * Suffix of the preferences key that holds the stored alarm ids.
    */
   private static final String sTagAlarms = ":alarms";

   private NotificationService(Context context) {
      this.context = context;
      manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
   }

   /**
    * The first call's context is kept for the life of the process; contexts passed later are
    * ignored.
    */
   public static NotificationService getInstance(Context context) {
      if (instance == null)
         instance = new NotificationService(context);
      return instance;
   }

   /**
    * Channels exist only from Android 8, so earlier versions skip this. Creating a channel whose
    * id already exists only updates its name and description and keeps the importance the user
    * set, so these methods can run on every start.
    */
   public void createDocumentExpirationNotificationChannel() {
      NotificationType notificationType = NotificationType.DOCUMENT_EXPIRATION;
      if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){

         NotificationChannel notificationChannel = new NotificationChannel(
                notificationType.channelId, context.getString(notificationType.channelName),
                NotificationManager.IMPORTANCE_HIGH);
         notificationChannel.setDescription(context.getString(notificationType.channelDesc));
         //Make notification active on this channel
         manager.createNotificationChannel(notificationChannel);
      }
   }

   public void createTestNotificationChannel() {
      NotificationType notificationType = NotificationType.TEST_TIMED;
      if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){

         NotificationChannel notificationChannel = new NotificationChannel(
                notificationType.channelId, context.getString(notificationType.channelName),
                NotificationManager.IMPORTANCE_HIGH);
         notificationChannel.setDescription(context.getString(notificationType.channelDesc));
         //Make notification active on this channel
         manager.createNotificationChannel(notificationChannel);
      }
   }

   public void createSubmissionReminderNotificationChannel() {
      NotificationType notificationType = NotificationType.SUBMISSION_REMINDER;
      if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){

         NotificationChannel notificationChannel = new NotificationChannel(
                notificationType.channelId, context.getString(notificationType.channelName),
                NotificationManager.IMPORTANCE_HIGH);
         notificationChannel.setDescription(context.getString(notificationType.channelDesc));
         //Make notification active on this channel
         manager.createNotificationChannel(notificationChannel);
      }
   }

   public void createReceiptExpirationNotificationChannel() {
      NotificationType notificationType = NotificationType.RECEIPT_EXPIRATION;
      if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){

         NotificationChannel notificationChannel = new NotificationChannel(
                notificationType.channelId, context.getString(notificationType.channelName),
                NotificationManager.IMPORTANCE_HIGH);
         notificationChannel.setDescription(context.getString(notificationType.channelDesc));
         //Make notification active on this channel
         manager.createNotificationChannel(notificationChannel);
      }
   }

   public void createSurveyNotificationChannel() {
      NotificationType notificationType = NotificationType.SURVEY;
      if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){

         NotificationChannel notificationChannel = new NotificationChannel(
                 notificationType.channelId, context.getString(notificationType.channelName),
                 NotificationManager.IMPORTANCE_HIGH);
         notificationChannel.setDescription(context.getString(notificationType.channelDesc));
         //Make notification active on this channel
         manager.createNotificationChannel(notificationChannel);
      }
   }

   public void scheduleNotification(NotificationType notificationType, Calendar calendar, String kioskName, long lDocId,
                                    DocExpirationNotificationType docExpirationNotificationType, boolean bypassCheckExist) {
      // Each branch uses only its own parameters: kioskName for SUBMISSION_REMINDER, lDocId,
      // docExpirationNotificationType and bypassCheckExist for DOCUMENT_EXPIRATION, and calendar
      // for the others. SURVEY falls to the no-op default; surveys are scheduled through
      // scheduleSurvey.
      switch (notificationType) {
         case DOCUMENT_EXPIRATION:
            scheduleDocExpirationNotification(calendar, lDocId, docExpirationNotificationType, bypassCheckExist);
            break;
         case TEST_TIMED:
            scheduleTestNotification(calendar);
            break;
         case SUBMISSION_REMINDER:
            scheduleSubmissionReminder(kioskName);
            break;
         case RECEIPT_EXPIRATION:
            scheduleReceiptExpiration(calendar);
            break;
         default:
            // no op
      }
   }


   public void scheduleSurvey(Calendar calendar, String portCode, String receiptId){

      Intent broadcast = new Intent(context, MpcNotification.class);
      broadcast.putExtra(Constants.NOTIFICATION_TITLE, context.getString(R.string.how_was_your_mpc_experience));
      // The description goes out as a string resource id (an int), while the title is already
      // resolved text; the receiver must read each accordingly.
      broadcast.putExtra(Constants.NOTIFICATION_DESC, R.string.few_moments_to_fill_out_survey);
      broadcast.putExtra("notificationType",NotificationType.SURVEY);
      broadcast.putExtra("portCode",portCode);
      broadcast.putExtra("sessionId",receiptId);

      // A fixed request code means a new survey replaces any pending one, and FLAG_UPDATE_CURRENT
      // updates its portCode and sessionId extras.
      PendingIntent pending =
              PendingIntent.getBroadcast(context, NotificationType.SURVEY.notificationId, broadcast,PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

      AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
         if (alarmManager.canScheduleExactAlarms()) {
            //Can schedule alarms
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pending);
         } else {
            //Can't schedule exact alarms
            try {
               Intent intent = new Intent();
               intent.setAction(android.provider.Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM);
               Uri uri = Uri.parse("package:" + context.getPackageName());
               intent.setData(uri);
               intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
               context.startActivity(intent);
            } catch (Exception e) {
               // A failure to open the permission screen is only logged, and no survey alarm is
               // set.
               Log.d("NotificationService: Survey ", e.toString());
            }
         }
      } else {
         //Can schedule alarms
         alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pending);
      }

      saveAlarmId(NotificationType.SURVEY.notificationId);
   }


   // Schedule Test Notifications (if set)
   private void scheduleTestNotification(Calendar calendar) {
      Intent broadcast = new Intent(context, MpcNotification.class);
      broadcast.putExtra(Constants.NOTIFICATION_TITLE, context.getString(NotificationType.TEST_TIMED.channelName));
      // channelDesc is passed as a resource id, while the title is resolved with getString.
      broadcast.putExtra(Constants.NOTIFICATION_DESC, NotificationType.TEST_TIMED.channelDesc);
      broadcast.putExtra("notificationType",NotificationType.TEST_TIMED);
      PendingIntent pending =
                PendingIntent.getBroadcast(context, NotificationType.TEST_TIMED.notificationId, broadcast,PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
         if (alarmManager.canScheduleExactAlarms()) {
            //Can schedule alarms
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pending);
         } else {
            //Can't schedule exact alarms
               Intent intent = new Intent();
               intent.setAction(android.provider.Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM);
               Uri uri = Uri.parse("package:" + context.getPackageName());
               intent.setData(uri);
               intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
               context.startActivity(intent);

         }
      } else {
         //Can schedule alarms
         alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pending);
      }
      saveAlarmId(75);
   }

   // Schedule Document Expiring Notification for ONE document
   // The doc id is part of the notification id, so each document gets only *one* notification per type
   public void scheduleDocExpirationNotification(Calendar calendar, long id, DocExpirationNotificationType docExpirationNotificationType, boolean bypassCheckExist) {
      Intent broadcast = new Intent(context, MpcNotification.class);
      broadcast.putExtra(Constants.NOTIFICATION_TITLE, context.getString(R.string.document_expire_soon));
      // When sending the broadcast, include the document id that we want to show
      broadcast.putExtra(Constants.NOTIFICATION_DOC_ID, id);
      broadcast.putExtra("DOC_EXPIRATION_TYPE",docExpirationNotificationType);
      broadcast.putExtra(Constants.NOTIFICATION_DESC, docExpirationNotificationType.notificationMessage);
      broadcast.putExtra(Constants.NOTIFICATION_TYPE, NotificationType.DOCUMENT_EXPIRATION);
      int notificationIdFromType = getDocumentExpirationNotificationId(docExpirationNotificationType, id);
      // With bypassCheckExist false, an id already in the stored list is left alone, so repeated
      // setup calls do not reschedule. With true the alarm is set again and replaces the earlier
      // one.
      if (bypassCheckExist || !hasAlarm(notificationIdFromType)) {
         // Reusing the request code with the same target class makes this PendingIntent match an
         // earlier one, so FLAG_UPDATE_CURRENT swaps in the new extras and setting the alarm
         // replaces the old one instead of adding a second. FLAG_IMMUTABLE is required when
         // targeting Android 12 and later.
         PendingIntent pending =
                PendingIntent.getBroadcast(context, notificationIdFromType, broadcast,PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
         AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

         // RTC_WAKEUP with setExactAndAllowWhileIdle fires at the wall-clock time of calendar even
         // in Doze and wakes the device; a time already past fires right away.
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // From Android 12 exact alarms need the user's permission. Without it the settings
            // screen for that permission is opened, and no alarm is set on this call.
            if (alarmManager.canScheduleExactAlarms()) {
               //Can schedule alarms
               alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pending);
               saveAlarmId(notificationIdFromType);
            } else {
               //Can't schedule exact alarms
               try {
                  Intent intent = new Intent();
                  intent.setAction(android.provider.Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM);
                  Uri uri = Uri.parse("package:" + context.getPackageName());
                  intent.setData(uri);
                  // The context may not be an Activity, and starting an activity from such a
                  // context needs FLAG_ACTIVITY_NEW_TASK.
                  intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                  context.startActivity(intent);
               } catch (Exception e) {
                  // This covers a device with no screen for this action
                  // (ActivityNotFoundException); the failure is only logged.
                  Log.d("NotificationService: Doc expiration", e.toString());
               }
            }
         } else {
            //Can schedule alarms
             alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pending);
             saveAlarmId(notificationIdFromType);
         }
      } else {
         Log.d("NotificationService", "scheduleDocExpirationNotification: id already created for " + notificationIdFromType);
      }
   }

   // Schedule Submission Reminder
   private void scheduleSubmissionReminder(String kioskName) {
      Intent broadcast = new Intent(context, MpcNotification.class);

      broadcast.putExtra(Constants.NOTIFICATION_TITLE, context.getString(R.string.welcome_to_port, kioskName));
      // The title is formatted with kioskName; the description is sent as a resource id.
      broadcast.putExtra(Constants.NOTIFICATION_DESC, R.string.submission_reminder_notification_desc);
      broadcast.putExtra("notificationType",NotificationType.SUBMISSION_REMINDER);

      PendingIntent pending =
                PendingIntent.getBroadcast(context, NotificationType.SUBMISSION_REMINDER.notificationId, broadcast,PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

      // Schedule it one second from now
      Calendar calendar = Calendar.getInstance();
      // The reminder goes off one second after scheduling. A fixed request code makes a repeated
      // call replace the pending one.
      calendar.add(Calendar.SECOND, 1);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (alarmManager.canScheduleExactAlarms()) {
                //Can schedule alarms
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pending);
            } else {
                //Can't schedule exact alarms
                try {
                    Intent intent = new Intent();
                    intent.setAction(android.provider.Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM);
                    Uri uri = Uri.parse("package:" + context.getPackageName());
                    intent.setData(uri);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } catch (Exception e) {
                  Log.d("NotificationService: Submission reminder", e.toString());
                }
            }
        } else {
            //Can schedule alarms
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pending);
        }
        saveAlarmId(NotificationType.SUBMISSION_REMINDER.notificationId);
    }

   private void scheduleReceiptExpiration(Calendar calendar) {
      // Check to see that the notification is not already set. If so, don't create a new one.
      if (!hasAlarm(NotificationType.RECEIPT_EXPIRATION.notificationId)) {
         Intent broadcast = new Intent(context, MpcNotification.class);
         broadcast.putExtra(Constants.NOTIFICATION_TITLE, context.getString(R.string.app_name));
         // The description is a resource id here as well.
         broadcast.putExtra(Constants.NOTIFICATION_DESC, R.string.notification_receipt_expire_msg);
         broadcast.putExtra(Constants.NOTIFICATION_TYPE, NotificationType.RECEIPT_EXPIRATION);

         // A fixed request code allows only one receipt expiration alarm at a time.
         PendingIntent pending =
                  PendingIntent.getBroadcast(context, NotificationType.RECEIPT_EXPIRATION.notificationId, broadcast,PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
         AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (alarmManager.canScheduleExactAlarms()) {
               //Can schedule alarms
               alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pending);
               saveAlarmId(NotificationType.RECEIPT_EXPIRATION.notificationId);
            } else {
               //Can't schedule exact alarms
                  Intent intent = new Intent();
                  intent.setAction(android.provider.Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM);
                  Uri uri = Uri.parse("package:" + context.getPackageName());
                  intent.setData(uri);
                  intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                  context.startActivity(intent);

            }
         } else {
            //Can schedule alarms
             alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pending);
             saveAlarmId(NotificationType.RECEIPT_EXPIRATION.notificationId);
         }
      }
   }

   // Determine if the notifications for the provided channel are allowed
   public boolean isNotificationChannelEnabled(String channelId) {
      // For Android 8+, this allows us to toggle notification channels
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
         // A null or empty id, or a channel not yet created, counts as disabled.
         if (!TextUtils.isEmpty(channelId)) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel channel = manager.getNotificationChannel(channelId);
            return channel != null && channel.getImportance() != NotificationManager.IMPORTANCE_NONE;
         }
         return false;
      } else {
         // Before Android 8 there are no channels, so the app-wide setting decides.
         return NotificationManagerCompat.from(context).areNotificationsEnabled();
      }
   }
   public void deleteChannel(NotificationType notificationType){
      // Before Android 8 there are no channels, so there is nothing to delete.
      if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){

         manager.deleteNotificationChannel(notificationType.channelId);

      }

   }

   // Opens the settings app for the ability to toggle channel notifications on / off
   public void openNotificationChannelSettings(NotificationType notificationType, Activity activity) {
      // Nothing opens when the channel is already on, and before Android 8 nothing opens at all.
      if (!isNotificationChannelEnabled(notificationType.channelId)) {
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent intent = new Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
            intent.putExtra(Settings.EXTRA_CHANNEL_ID, notificationType.channelId);
            activity.startActivity(intent);
         }
      }
   }

   // Calculate the 3 days, 3 months and 6 months away dates based on the document given
   // If one has already passed, the alarm is not scheduled and any existing reminder for it is cancelled
   public void setUpDocumentExpirationReminders(DocumentInfo documentInfo, boolean bypassCheckExist) {

      DocExpirationNotificationType docExpirationNotificationType;

      // TODO: also reset all notifications that are scheduled for this document (make sure that the doc id is in the alarms list first)


      if (documentInfo.expirationDate == null) {
         // A document with no expiration date gets no reminders, and none of its existing ones are
         // cancelled.
         return;
      }

      int monthsUntilExpiration = documentInfo.getMonthsUntilExpiration();
      long daysUntilExpiration = documentInfo.getDaysUntilExpiration();
      // Only set up reminders for VALID documents
      if (!documentInfo.isValid()) {
         // An invalid document returns before any cancelling, so reminders set earlier stay
         // scheduled.
         return;
      }

      // if the number of days until expiration is < 3 dont schedule a 3 day alert
      if(daysUntilExpiration >= 3) {
         // The limits are inclusive: exactly 3 days out still schedules. An expiration at 20 March
         // 09:00 gives an alarm at 17 March 09:00.
         Calendar threeDaysCalendar = Calendar.getInstance();
         threeDaysCalendar.setTime(documentInfo.expirationDate);
         threeDaysCalendar.add(Calendar.DAY_OF_YEAR, -3);
         docExpirationNotificationType = DocExpirationNotificationType.THREE_DAYS;
         scheduleDocExpirationNotification(threeDaysCalendar, documentInfo.id, docExpirationNotificationType, bypassCheckExist);
      } else {
         // Cancel any existing reminder for 3 days
         cancelDocumentExpirationReminder(documentInfo, DocExpirationNotificationType.THREE_DAYS);
      }

      // if the number of months until expiration is < 3 dont schedule a 3 months alert
      if(monthsUntilExpiration >= 3) {
         Calendar threeMonthsCalendar = Calendar.getInstance();
         threeMonthsCalendar.setTime(documentInfo.expirationDate);
         // Month arithmetic clamps the day: an expiration on 31 May gives the last day of
         // February, 28 or 29 in a leap year.
         threeMonthsCalendar.add(Calendar.MONTH, -3);
         docExpirationNotificationType = DocExpirationNotificationType.THREE_MONTHS;
         scheduleDocExpirationNotification(threeMonthsCalendar, documentInfo.id, docExpirationNotificationType, bypassCheckExist);
      } else {
         // Cancel any existing reminder for 3 months
         cancelDocumentExpirationReminder(documentInfo, DocExpirationNotificationType.THREE_MONTHS);
      }
      // if the number of months until expiration is < 6 dont schedule a 6 months alert
      if(monthsUntilExpiration >= 6) {
         Calendar sixMonthsCalendar = Calendar.getInstance();
         sixMonthsCalendar.setTime(documentInfo.expirationDate);
         // Six months before 31 August lands on the last day of February in the same way.
         sixMonthsCalendar.add(Calendar.MONTH, -6);
         docExpirationNotificationType = DocExpirationNotificationType.SIX_MONTHS;
         scheduleDocExpirationNotification(sixMonthsCalendar, documentInfo.id, docExpirationNotificationType, bypassCheckExist);
      } else {
         // Cancel any existing reminder for 6 months
         cancelDocumentExpirationReminder(documentInfo, DocExpirationNotificationType.SIX_MONTHS);
      }
   }

   //with the non-prod feature flag set, the 3 days, 3 months and 6 months notifications of a document
   //are scheduled 10 seconds, 3 minutes and 6 minutes before its expiration date

   public void setUpDocumentExpirationRemindersFeatureFlag(DocumentInfo documentInfo, boolean bypassCheckExist) {
      // Outside non-prod builds this does nothing.
      if (!Constants.FEATURE_FLAG_NON_PROD) {
         return;
      }

      DocExpirationNotificationType docExpirationNotificationType;

      // only set up reminders for VALID documents
      if (!documentInfo.isValid()) {
         return;
      }


      // An expiration at 12:00:00 gives alarms at 11:59:50, 11:57:00 and 11:54:00, and any already
      // past fire at once. The document id and types are the same as for the regular reminders, so
      // these use the same request codes and stored ids.
      Calendar threeDaysCalendar = Calendar.getInstance();
      threeDaysCalendar.setTime(documentInfo.expirationDate);
      threeDaysCalendar.add(Calendar.SECOND, -10);
      docExpirationNotificationType = DocExpirationNotificationType.THREE_DAYS;
      scheduleDocExpirationNotification(threeDaysCalendar, documentInfo.id, docExpirationNotificationType, bypassCheckExist);

      Calendar threeMonthsCalendar = Calendar.getInstance();
      threeMonthsCalendar.setTime(documentInfo.expirationDate);
      threeMonthsCalendar.add(Calendar.MINUTE, -3);
      docExpirationNotificationType = DocExpirationNotificationType.THREE_MONTHS;
      scheduleDocExpirationNotification(threeMonthsCalendar, documentInfo.id, docExpirationNotificationType, bypassCheckExist);

      Calendar sixMonthsCalendar = Calendar.getInstance();
      sixMonthsCalendar.setTime(documentInfo.expirationDate);
      sixMonthsCalendar.add(Calendar.MINUTE, -6);
      docExpirationNotificationType = DocExpirationNotificationType.SIX_MONTHS;
      scheduleDocExpirationNotification(sixMonthsCalendar, documentInfo.id, docExpirationNotificationType, bypassCheckExist);
  }

   //this test method only runs when the non-prod feature flag is set
   //it schedules the doc expiry 3 days notification in 1 min,
   //the 3 months one in 30 sec and the 6 months one in 10 sec
   public void testDocumentExpirationRemindersNonProd() {

      if (!Constants.FEATURE_FLAG_NON_PROD) {
         return;
      }
      // The test document expires 8 months and 4 days ahead, beyond all three thresholds below.
      Calendar futureDate = Calendar.getInstance();
      futureDate.add(Calendar.DATE, 4);
      futureDate.add(Calendar.MONTH, 8);
      DocumentInfo documentInfo = new DocumentInfo(-1L, -1L, "Test", "Traveler",
              "T123123", "P", "USA",futureDate.getTime(),
              "M", new Date(), null,
              null, "12/12/2030");



      DocExpirationNotificationType docExpirationNotificationType;

      int monthsUntilExpiration = documentInfo.getMonthsUntilExpiration();
      long daysUntilExpiration = documentInfo.getDaysUntilExpiration();

      // if the number of days until expiration is < 3 dont schedule a 3 day alert
      if(daysUntilExpiration >= 3) {
         // The alarms fire in reverse order: six months after 10 seconds, three months after 30
         // seconds, three days after 1 minute. The fixed document id 100 with bypass on makes each
         // run replace the previous test alarms.
         Calendar threeDaysCalendar = Calendar.getInstance();
         threeDaysCalendar.add(Calendar.MINUTE, 1);
         docExpirationNotificationType = DocExpirationNotificationType.THREE_DAYS;

         scheduleDocExpirationNotification(threeDaysCalendar, 100L, docExpirationNotificationType, true);
      } else {
         // Cancel any existing reminder for 3 days
         cancelDocumentExpirationReminder(documentInfo, DocExpirationNotificationType.THREE_DAYS);
      }

      // if the number of months until expiration is < 3 dont schedule a 3 months alert
      if(monthsUntilExpiration >= 3) {
         Calendar threeMonthsCalendar = Calendar.getInstance();
         threeMonthsCalendar.add(Calendar.SECOND, 30);

         docExpirationNotificationType = DocExpirationNotificationType.THREE_MONTHS;
         scheduleDocExpirationNotification(threeMonthsCalendar, 100L, docExpirationNotificationType, true);
      } else {
         // Cancel any existing reminder for 3 months
         cancelDocumentExpirationReminder(documentInfo, DocExpirationNotificationType.THREE_MONTHS);
      }
      // if the number of months until expiration is < 6 dont schedule a 6 months alert
      if(monthsUntilExpiration >= 6) {
         Calendar sixMonthsCalendar = Calendar.getInstance();
         sixMonthsCalendar.add(Calendar.SECOND, 10);

         docExpirationNotificationType = DocExpirationNotificationType.SIX_MONTHS;
         scheduleDocExpirationNotification(sixMonthsCalendar, 100L, docExpirationNotificationType, true);
      } else {
         // Cancel any existing reminder for 6 months
         cancelDocumentExpirationReminder(documentInfo, DocExpirationNotificationType.SIX_MONTHS);
      }
   }

   public void cancelDocumentExpirationReminder(DocumentInfo documentInfo, DocExpirationNotificationType docExpirationNotificationType) {
      NotificationManager notificationManager =
               (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
      // cancel dismisses a posted notification with this id. Removing the stored id lets a later
      // schedule call without bypass go ahead instead of being skipped by hasAlarm.
      notificationManager.cancel(getDocumentExpirationNotificationId(docExpirationNotificationType, documentInfo.id));
      cancelAlarm(getDocumentExpirationNotificationId(docExpirationNotificationType, documentInfo.id));
   }

   public void cancelReceiptExpirationReminder() {
      NotificationManager notificationManager =
               (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
      notificationManager.cancel(NotificationType.RECEIPT_EXPIRATION.notificationId);
      // Same as for documents, using the single receipt id.
      cancelAlarm(NotificationType.RECEIPT_EXPIRATION.notificationId);
   }

   public void cancelAllExpirationRemindersForDocument(DocumentInfo documentInfo) {
      NotificationManager notificationManager =
               (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
      // Clears all three reminder types for the document, each the same way as
      // cancelDocumentExpirationReminder.
      notificationManager.cancel(getDocumentExpirationNotificationId(DocExpirationNotificationType.THREE_DAYS, documentInfo.id));
      cancelAlarm(getDocumentExpirationNotificationId(DocExpirationNotificationType.THREE_DAYS, documentInfo.id));
      notificationManager.cancel(getDocumentExpirationNotificationId(DocExpirationNotificationType.THREE_MONTHS, documentInfo.id));
      cancelAlarm(getDocumentExpirationNotificationId(DocExpirationNotificationType.THREE_MONTHS, documentInfo.id));
      notificationManager.cancel(getDocumentExpirationNotificationId(DocExpirationNotificationType.SIX_MONTHS, documentInfo.id));
      cancelAlarm(getDocumentExpirationNotificationId(DocExpirationNotificationType.SIX_MONTHS, documentInfo.id));
   }

   // Set a unique ID based on the type of notification and the doc ID
   public int getDocumentExpirationNotificationId(DocExpirationNotificationType docExpirationNotificationType, long id) {
      // The parts are joined as decimal text, not added. With a general id of 7, document id 42
      // and type code 1 the text is "7421" and the result 7421. Integer.parseInt throws
      // NumberFormatException once the joined digits pass 2147483647, so this returns only while
      // the combination stays within int range. Scheduling, cancelling and hasAlarm lookups for
      // one document and type all call this so they agree on the same request code.
      int idenfitier = NotificationType.DOCUMENT_EXPIRATION.notificationId;
      // An id of -1 means no document, and the bare DOCUMENT_EXPIRATION id is returned unchanged.
      if (id != -1) {
         String docId = String.valueOf(id);
         String typeCode = String.valueOf(docExpirationNotificationType.code);
         // create the unique id (a combination of the general id followed by the document id followed by the type of notification)
         idenfitier = Integer.parseInt(idenfitier + docId + typeCode);
      }
      return idenfitier;
   }

   // Document expiration notifications will work if: the user has opted-in, the Android permission is allowed, and the notification channel is ON
   public boolean canSendDocumentNotifications() {
      SharedPreferences prefs = context.getSharedPreferences("appPrefs", Context.MODE_PRIVATE);
      // A missing preference reads as false, so the user must have opted in. The app-wide switch
      // and the channel must also be on.
      boolean bAllow = prefs.getBoolean("ALLOWS_DOC_EXPIRATION_NOTIFICATIONS", false);
      return bAllow && manager.areNotificationsEnabled() && isNotificationChannelEnabled(NotificationType.DOCUMENT_EXPIRATION.channelId);
   }

   // Receipt expiration notifications will work if: the user has opted-in, the Android permission is allowed, and the notification channel is ON
   public boolean canSendReceiptExpirationNotifications() {
      SharedPreferences prefs = context.getSharedPreferences("appPrefs", Context.MODE_PRIVATE);
      // Same three conditions, checked against the receipt channel.
      boolean bAllow = prefs.getBoolean("ALLOWS_RECEIPT_EXPIRATION_NOTIFICATIONS", false);
      return bAllow && manager.areNotificationsEnabled() && isNotificationChannelEnabled(NotificationType.RECEIPT_EXPIRATION.channelId);
   }

   // TODO: call this as a failsafe in onActivityResumed
   // Delete all notifications and alarms that are scheduled and stored
   public void deleteAllNotifications() {
      NotificationManager notificationManager =
               (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
      // cancelAll removes notifications this app has already posted; the stored ids are cleared
      // after.
      notificationManager.cancelAll();
      cancelAllAlarms(context);
   }

   // Cancel all alarms whose ids are stored, and delete the ids
   public void cancelAllAlarms(Context context) {
      List<Integer> lstAlarms = getAlarmIds();
      for (Integer id : lstAlarms) {
         cancelAlarm(id);
      }
   }

   // Cancel the alarm set under this request code, if there is one, and remove its stored id
   private void cancelAlarm(int alarmId) {
      PendingIntent pending = PendingIntent.getBroadcast(context, alarmId,
              new Intent(context, MpcNotification.class), PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
      if (pending != null) {
         ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(pending);
      }
      removeAlarmId(alarmId);
   }

   // Check to see if the stored alarm list has a particular ID
   public boolean hasAlarm(int alarmId) {
      List<Integer> lstIds = getAlarmIds();
      for (Integer id : lstIds) {
         // The stored Integer is unboxed, so this compares by value.
         if (id == alarmId) {
            return true;
         }
      }
      return false;
   }

   // Save a new alarm id (use this logic when an alarm is scheduled for the first time)
   private void saveAlarmId(int alarmId) {
      List<Integer> lstIds = getAlarmIds();
      // Skipping a known id keeps the list free of duplicates.
      if (lstIds.contains(alarmId)) {
         return;
      }
      lstIds.add(alarmId);
      saveIdsInPreferences(lstIds);
   }

   // Remove an alarm id from the stored list
   public void removeAlarmId(int alarmId) {
      List<Integer> lstIds = getAlarmIds();
      for (int i = 0; i < lstIds.size(); i++) {
         // get(i) returns an Integer that is unboxed for ==, so values are compared, not
         // references.
         if (lstIds.get(i) == alarmId) {
            // remove(i) takes an int index here and removes that position; passing the boxed value
            // would call remove(Object) instead. Only the first match goes, which is enough
            // because saveAlarmId never stores duplicates.
            lstIds.remove(i);
            break;
         }
      }
      // The list is written back even when no id matched.
      saveIdsInPreferences(lstIds);
   }

   private List<Integer> getAlarmIds() {
      List<Integer> lstIds = new ArrayList<>();
      try {
         SharedPreferences prefs = context.getSharedPreferences("appPrefs", Context.MODE_PRIVATE);
         String key = context.getPackageName() + sTagAlarms;
         // Ids are kept as a JSON array string under the package name plus ":alarms". A missing
         // key reads as "[]", an empty list.
         String unDecodedIdList = prefs.getString(key, "[]");
         JSONArray ids = new JSONArray(unDecodedIdList);
         for (int i = 0; i < ids.length(); i++) {
            lstIds.add(ids.getInt(i));
         }
      } catch (Exception e) {
         // If parsing fails, the ids read before the failure are returned, and a value that is not
         // an array yields an empty list, so callers never get null.
         e.printStackTrace();
      }
      return lstIds;
   }

   // Use this logic when updating an existing list of Ids
   private void saveIdsInPreferences(List<Integer> lstIds) {
      JSONArray array = new JSONArray();
      for (Integer id : lstIds) {
         array.put(id);
      }
      SharedPreferences prefs = context.getSharedPreferences("appPrefs", Context.MODE_PRIVATE);
      SharedPreferences.Editor editor = prefs.edit();
      String key = context.getPackageName() + sTagAlarms;
      editor.putString(key, array.toString());
      // apply writes to disk in the background but updates the in-memory preferences at once, so
      // the next getAlarmIds in this process sees the change.
      editor.apply();
   }

   public boolean hasDocId() {
      return notificationDocId != -1;
   }

   public long getNotificationDocId() {
      return notificationDocId;
   }

   public void setNotificationDocId(long notificationDocId) {
      this.notificationDocId = notificationDocId;
   }
}
