/*
 * Turns a PushNotification into the Intent that opens its content. buildIntent picks the screen by
 * type. createIntent also attaches the notification as an extra. createIntentFromUri first
 * rebuilds a notification from a deep-link uri. For APP, the app's data is loaded through
 * getAppSync before the intent exists.
 */
package com.melbedor.android.push;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.melbedor.android.backend.Api;
import com.melbedor.android.ui.activity.DetailActivity;
import com.melbedor.android.ui.activity.ListActivity;
import com.bridavel.core.utils.Utils;

import timber.log.Timber;

public class UriHelper {

    /**
     * Create an Intent to load the data for the push notification
     */
    public static Intent createIntent(Context context, PushNotification pushNotification)
    {
        Intent intent = buildIntent(context, pushNotification);
        if (intent != null)
            intent.putExtra("KEY_PUSH_NOTIFICATION", pushNotification);
        return intent;
    }

    /**
     * Create an Intent to load the data for the push notification params
     */
    public static Intent createIntentFromUri(Context context, Uri uri) throws Exception {
        PushNotification notification = new PushNotification();

        for (String path : uri.getPathSegments()) {
            if ("app".equals(path)) {
                notification.setUri("curated://notification/app?" + uri.getQuery());
            }
        }

        return buildIntent(context, notification);
    }

    public static String getNotificationPath(PushNotification notification) {
        return notification.getUri().toString().split("notification/")[1];
    }

    private static Intent buildIntent(Context context, PushNotification pushNotification)
    {
        Intent intent = null;

        switch (pushNotification.getType()) {
            case APP:
                // Any failure here, such as a missing id, a non-numeric id or an API error, is
                // printed and leaves intent null, so createIntent returns null.
                try {
                    intent = DetailActivity.createIntent(context, Api.getApiService().getAppSync(getIdFromUri(pushNotification.uri)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case FILTER:
                intent = ListActivity.createIntent(context, pushNotification);
                break;
            case UPDATE:
                intent = Utils.getUpdateIntent(context);
                break;
            default:
                Timber.e(new IllegalArgumentException("Notification Type must be supplied"), null);
        }

        return intent;
    }

    /**
     * Reads the id query parameter, so ?id=42 gives 42. A missing or non-numeric value makes
     * parseLong throw.
     */
    private static long getIdFromUri(Uri uri) {
        String appId = uri.getQueryParameter("id");
        return Long.parseLong(appId);
    }

}
