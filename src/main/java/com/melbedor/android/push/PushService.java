/*
 * Handles one push message delivered by GcmReceiver. onHandleIntent reads the JSON in the data
 * extra into a PushNotification. showNotification asks UriHelper for the screen to open, posts a
 * system notification that opens it with its parent stack, and records the receipt through Events.
 * Messages of type send_error or deleted_messages are ignored.
 */
package com.melbedor.android.push;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.melbedor.android.R;
import com.melbedor.android.tracking.Events;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import timber.log.Timber;

public class PushService extends IntentService {
    private NotificationCompat.Builder notificationBuilder;
    private NotificationManager notificationManager;

    public PushService() {
        super("GcmIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
        String messageType = gcm.getMessageType(intent);

        if (!extras.isEmpty()) {

            // A DEBUG extra makes the intent count as a normal message, whatever type
            // getMessageType reported.
            if (extras.containsKey("DEBUG"))
                messageType = "gcm";

            switch (messageType) {
                case "send_error":
                case "deleted_messages":
                    break;
                case "gcm":

                    String data = extras.getString("data");
                    // Without a data extra there is nothing to parse, so the error is logged and
                    // no notification is shown.
                    if (data == null) {
                        Timber.e(new IllegalArgumentException("Data is null in push notification. Extras:" + extras), null);
                        break;
                    }
                    Timber.d("Push Data: " + data);
                    // Parse and display failures are logged and swallowed, so the code still
                    // reaches completeWakefulIntent below and the wake lock taken by GcmReceiver
                    // is released.
                    try {
                        PushNotification pushNotification = new ObjectMapper().readValue(data, PushNotification.class);
                        if (pushNotification == null)
                            throw new IllegalArgumentException("Couldn't parse push notification: " + data);
                        showNotification(pushNotification);
                    } catch (Exception e) {
                        Timber.e(e, null);
                    }
                    break;
            }
        }
        // Runs after the switch on every path that does not throw, whether or not a notification
        // was shown.
        GcmReceiver.completeWakefulIntent(intent);
    }

    private void showNotification(PushNotification notification) {

        notificationManager = (NotificationManager) this
                .getSystemService(Context.NOTIFICATION_SERVICE);

        // A null intent means the type was unknown or building the target failed. No notification
        // is posted and nothing is tracked.
        Intent intent = UriHelper.createIntent(getApplicationContext(), notification);
        if (intent == null)
            return;

        // The back stack comes from the target's declared parents. FLAG_CANCEL_CURRENT with
        // request code 0 cancels the PendingIntent of the previous push, so tapping opens the
        // newest push with its own extras.
        PendingIntent pendingIntent = TaskStackBuilder.create(this)
                .addNextIntentWithParentStack(intent)
                .getPendingIntent(0, PendingIntent.FLAG_CANCEL_CURRENT);

        // A null or empty title falls back to the app name.
        String title = TextUtils.isEmpty(notification.getTitle()) ? getString(R.string.app_name) : notification.getTitle();

        // BigTextStyle shows the whole message when the notification is expanded. DEFAULT_ALL
        // turns on the default sound, vibration and lights. Auto-cancel removes the notification
        // once it is tapped.
        notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_stat_curated_notification)
                .setContentTitle(title)
                .setContentText(notification.message)
                .setContentIntent(pendingIntent)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(notification.message))
                .setDefaults(Notification.DEFAULT_ALL)
                .setAutoCancel(true);

        // Send the notification. The fixed id 1 means each new push replaces the one already shown
        // instead of adding another.
        notificationManager.notify(1, notificationBuilder.build());

        Events.trackPush("Push Receive", notification);
    }
}
