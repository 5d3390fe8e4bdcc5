// Stand-in for Google Play services' GoogleCloudMessaging (not served here): registration ids are
// made on the device (sender id and a random UUID) and kept, so each sender keeps its id.
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.UUID;

public class GoogleCloudMessaging {

    public static final String MESSAGE_TYPE_MESSAGE = "gcm";

    private final Context context;

    private GoogleCloudMessaging(Context context) {
        this.context = context;
    }

    public static GoogleCloudMessaging getInstance(Context context) {
        return new GoogleCloudMessaging(context.getApplicationContext());
    }

    /**
     * The registration id for the senders; the first call makes it, later calls return it.
     */
    public String register(String... senderIds) {
        String senders = TextUtils.join(",", senderIds);
        SharedPreferences prefs = context.getSharedPreferences("gcm_registration", Context.MODE_PRIVATE);
        String id = prefs.getString(senders, null);
        if (id == null) {
            id = senders + ":" + UUID.randomUUID();
            prefs.edit().putString(senders, id).apply();
        }
        return id;
    }

    /**
     * The type in the message's "message_type" extra; a plain message has none.
     */
    public String getMessageType(Intent intent) {
        String type = intent.getStringExtra("message_type");
        return type != null ? type : MESSAGE_TYPE_MESSAGE;
    }
}
