/*
 * Registers the device with Google Cloud Messaging in handleWork and stores the returned
 * registration id in Settings, so other code can read it from there.
 */
package com.melbedor.android.push;

import android.content.Intent;

import com.melbedor.android.utils.BackoffIntentService;
import com.melbedor.android.utils.Settings;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import timber.log.Timber;

public class PushRegisterService extends BackoffIntentService {

    static {
        requestCode = 1004;
    }

    public PushRegisterService() {
        super(PushRegisterService.class.getSimpleName());
    }

    @Override
    protected void handleWork(Intent intent) throws Exception {
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(getApplicationContext());
        // register blocks until GCM answers and throws on failure. An exception leaves Settings
        // unchanged and goes up to BackoffIntentService.
        String gcmId = gcm.register("YOUR_GCM_SENDER_ID");

        Settings.getInstance().setGcmId(gcmId);
        Timber.d("Successfully registered to GCM: " + gcmId);
    }

}
