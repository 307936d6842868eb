/*
 * Handles each incoming GCM push message: it raises two counters kept through CommonUtilities and
 * puts the badge count on the launcher icon. It then posts a system notification, but only when
 * the saved login flag and the notification preference both match their "on" constants. The
 * counter updates share one try block, so a failure in any step is logged and skips the rest of
 * them, while the notification check still runs. sendNotification builds one notification per
 * message, keyed by the arrival time, so a new message does not replace earlier ones.
 */
package com.valreno.valreno.activitys;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.android.gms.gcm.GcmListenerService;
import com.valreno.valreno.R;
import com.valreno.valreno.services.Constants;
import com.valreno.valreno.utilities.CommonUtilities;

import me.leolin.shortcutbadger.ShortcutBadger;

public class MyGcmListenerService extends GcmListenerService {

    private static final String TAG = "MyGcmListenerService";
    /**
     * Not kept between messages in any meaningful way: each message reloads it from the stored
     * value before adding one.
     */
    private int badgeCount = 0;

    /**
     * Called when message is received.
     *
     * @param from SenderID of the sender.
     * @param data Data bundle containing message data as key/value pairs.
     *             For Set of keys use data.keySet().
     */
    @Override
    public void onMessageReceived(String from, Bundle data) {
        // Holds null when the bundle has no "message" key, and that null is then passed on as the
        // notification text.
        String message = data.getString("message");
        Log.e(TAG, "Bundle: " + data);
        Log.e(TAG, "From: " + from);
        Log.e(TAG, "Message: " + message);
        try {
            // A stored "0" becomes "1"; any other value is raised by one (for example "3"
            // becomes "4"). A null or non-numeric value throws inside this try and is only logged.
            String str = CommonUtilities.getSaveString(getApplicationContext(), Constants.KEY_INVITATIONS_COUNT);
            if (!str.equalsIgnoreCase("0")) {
                int count = Integer.parseInt(str) + 1;
                CommonUtilities.saveString(getApplicationContext(), Constants.KEY_INVITATIONS_COUNT, "" + count);

            } else {
                CommonUtilities.saveString(getApplicationContext(), Constants.KEY_INVITATIONS_COUNT, "1");
            }

            // The badge count is read as a stored string, raised by one, saved back and applied to
            // the launcher icon. For example, a stored "2" becomes 3, which is saved and shown. If
            // the invitation step above throws, this step is skipped.
            badgeCount = Integer.parseInt(CommonUtilities.getSaveString(VolleyApplication.getContext(), Constants.KEY_BADGER_COUNT));
            badgeCount++;
            CommonUtilities.saveString(VolleyApplication.getContext(), Constants.KEY_BADGER_COUNT, "" + badgeCount);
            Log.e(getClass().getName(), "Count: "+ badgeCount);
            ShortcutBadger.applyCount(VolleyApplication.getContext(), badgeCount);

        } catch (Exception e) {
            Log.e(getClass().getName(), "Exce: " + e);
        }

        // Both branches are empty, so topic and direct messages are handled the same way.
        if (from.startsWith("/topics/")) {
            // message received from some topic.
        } else {
            // normal downstream message.
        }
        String str = CommonUtilities.getSaveString(VolleyApplication.getContext(), Constants.KEY_LOGIN_SUCCESS);
        String strNoti = CommonUtilities.getSaveString(VolleyApplication.getContext(), Constants.KEY_NOTI);
        // Both saved values are compared ignoring case, and a notification is posted only when
        // both match.
        if (str.equalsIgnoreCase(Constants.LOGIN_SUCCESS)) {
            if (strNoti.equalsIgnoreCase(Constants.NOTI_ON)) {
                sendNotification(message);
            }
        }
    }

    /**
     * Create and show a simple notification containing the received GCM message.
     *
     * @param message GCM message received.
     */
    private void sendNotification(String message) {

        // A tap opens the dashboard; FLAG_ACTIVITY_CLEAR_TOP brings an existing dashboard forward
        // and removes the activities above it instead of stacking a new copy.
        Intent intent = new Intent(this, DashboardPageActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets this pending intent be sent only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                                                                PendingIntent.FLAG_ONE_SHOT);

        // Used both as the shown time and, cut to its low 32 bits, as the notification id.
        // Messages that arrive in different milliseconds get different ids, so each one stays as
        // its own notification.
        long when = System.currentTimeMillis();
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        Notification notification = new NotificationCompat.Builder(this)
                .setContentIntent(pendingIntent)
                .setSmallIcon(getNotificationIcon())
                .setWhen(when)
                .setSound(defaultSoundUri)
                .setAutoCancel(true)
                .setContentTitle(getResources().getString(R.string.app_name))
                .setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle()
                                  .bigText(message)).build();

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The defaults add the system sound and vibration on top of what the builder set.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.defaults |= Notification.DEFAULT_SOUND;
        notification.defaults |= Notification.DEFAULT_VIBRATE;
        notificationManager.notify((int) when /* ID of notification */, notification);
    }

    private int getNotificationIcon() {
        // Both branches return the same launcher icon, so the result is the same on every API
        // level.
        boolean useWhiteIcon = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
        return useWhiteIcon ? R.mipmap.ic_launcher : R.mipmap.ic_launcher;
    }
}
