/*
 * Turns a scheduled broadcast into a posted system notification. The intent must carry a
 * NotificationType, which picks the channel, the notification id, the group and the screen a tap
 * opens; a title string and a description string resource id come in the same intent. The built
 * notification gets its tap action through a PendingIntent keyed by the notification id, is
 * posted, and its alarm id is then dropped from NotificationService. Document expiration notices
 * share a group, and a summary for that group is re-posted under id 0 after each one.
 */
package gov.evvetia.pspd.mpc.models;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.ui.BaseActivity;
import gov.evvetia.pspd.mpc.ui.survey.SurveyActivity;
import gov.evvetia.pspd.mpc.utilities.Constants;
import gov.evvetia.pspd.mpc.utilities.NotificationService;

public class MpcNotification extends BroadcastReceiver {
    final String TAG = "MpcNotification";
    String GROUP_KEY_DOC_EXPIRE = "gov.evvetia.pspd.mpc.DOC_EXPIRE";

    @Override
    public void onReceive(Context context, Intent intent) {

        NotificationService notificationService = NotificationService.getInstance(context);
        // Every branch below and the builder's channel id read this value, so each broadcast must
        // carry it.
        NotificationType notificationType = (NotificationType) intent.getSerializableExtra(Constants.NOTIFICATION_TYPE);
        DocExpirationNotificationType docExpirationType = (DocExpirationNotificationType) intent.getSerializableExtra("DOC_EXPIRATION_TYPE");
        // -1 stands for "no document" when the extra is absent; it is used only for document
        // expiration notices.
        long documentId = intent.getLongExtra(Constants.NOTIFICATION_DOC_ID, -1L);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, notificationType.channelId)
                .setSmallIcon(R.mipmap.ic_launcher_round)
                .setContentTitle(intent.getStringExtra(Constants.NOTIFICATION_TITLE))
                .setContentText(context.getString(intent.getIntExtra(Constants.NOTIFICATION_DESC, -1)))
                .setAutoCancel(true)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(context.getString(intent.getIntExtra(Constants.NOTIFICATION_DESC, -1))))
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC);

        // Grouping lets several expiration notices stack under the summary posted at the end of
        // this method.
        if (notificationType == NotificationType.DOCUMENT_EXPIRATION) {
            notificationBuilder.setGroup(GROUP_KEY_DOC_EXPIRE);
        }

        // The notification is built before its tap intent exists, so the PendingIntent is assigned
        // directly to the contentIntent field further down.
        Notification notification = notificationBuilder.build();
        Intent notificationLaunchIntent = new Intent(context, BaseActivity.class);
        // Survey notices open SurveyActivity and pass the port code and session id through; every
        // other type opens BaseActivity.
        if (notificationType == NotificationType.SURVEY) {

            String portCode = intent.getStringExtra("portCode");
            String sessionId = intent.getStringExtra("sessionId");
            notificationLaunchIntent = new Intent(context, SurveyActivity.class);
            notificationLaunchIntent.putExtra("portCode", portCode);
            notificationLaunchIntent.putExtra("sessionId", sessionId);
        }
        // Clears any launch flags on the intent, whichever activity it targets.
        notificationLaunchIntent.setFlags(0);

        if (notificationType == NotificationType.DOCUMENT_EXPIRATION) {
            notificationLaunchIntent.putExtra("DOCUMENT_ID", documentId);
        }

        // The preference is written when the notification is posted, not when it is tapped; the
        // extra on the next line carries the same mark inside the launch intent.
        context.getSharedPreferences("appPrefs", Context.MODE_PRIVATE).edit().putBoolean("LOAD_FROM_NOTIFICATION", true).apply();
        notificationLaunchIntent.putExtra("loadFromNotification", true);

        // Other types use their fixed enum id, so a new notice of the same type replaces the one
        // already shown.
        int notificationId = notificationType.notificationId;
        if (notificationType == NotificationType.DOCUMENT_EXPIRATION) {
            // Expiration ids come from the expiry kind and the document id, so notices for
            // different documents or stages can be shown side by side.
            notificationId = NotificationService.getInstance(context).getDocumentExpirationNotificationId(docExpirationType, documentId);
        }

        // The notification's own id is the request code, so each posted notification keeps its
        // own extras; FLAG_UPDATE_CURRENT only refreshes a repost of the same notification.
        PendingIntent contentIntent = PendingIntent.getActivity(
                context, notificationId, notificationLaunchIntent,
                PendingIntent.FLAG_UPDATE_CURRENT|PendingIntent.FLAG_IMMUTABLE);

        notification.contentIntent = contentIntent;
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        Log.d(TAG, "onReceive: " + notificationId);
        notificationManager.notify(notificationId, notification);
        // Alarm bookkeeping is keyed by the same id used to post, so the fired alarm's entry is
        // removed here.
        notificationService.removeAlarmId(notificationId);

        if (notificationType == NotificationType.DOCUMENT_EXPIRATION) {
            Notification summaryNotification =
                    new NotificationCompat.Builder(context, notificationType.channelId)
                            .setContentTitle(intent.getStringExtra(Constants.NOTIFICATION_TITLE))
                            .setSmallIcon(R.mipmap.ic_launcher_round)
                            .setStyle(new NotificationCompat.InboxStyle()
                                    .setSummaryText(context.getText(notificationType.channelName)))
                            .setGroup(GROUP_KEY_DOC_EXPIRE)
                            .setGroupSummary(true)
                            .build();

            // The fixed id 0 keeps a single summary for the group; each new expiration notice
            // replaces it, taking its title from the latest intent.
            notificationManager.notify(0, summaryNotification);
        }

    }
}
