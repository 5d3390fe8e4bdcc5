/*
 * Registers the device with the app's own backend: handleWork sends the platform name "android"
 * with the GCM id from Settings and stores the returned uuid in Settings. Any exception from the
 * call leaves handleWork without setting the uuid.
 */
package com.melbedor.android.backend.service;

import android.content.Intent;

import com.melbedor.android.backend.Api;
import com.melbedor.android.model.DeviceObject;
import com.melbedor.android.utils.BackoffIntentService;
import com.melbedor.android.utils.Settings;

import timber.log.Timber;

public class DeviceRegisterService extends BackoffIntentService {

    static {
        requestCode = 1000;
    }

    public DeviceRegisterService() {
        super(DeviceRegisterService.class.getSimpleName());
    }

    @Override
    protected void handleWork(Intent intent) throws Exception {
        DeviceObject result = Api.getApiService().registerDevice("android", Settings.getInstance().getGcmId());
        Settings.getInstance().setUuid(result.uuid);

        Timber.d("Successfully registered with backend. Uuid: " + result.uuid);
    }
}
