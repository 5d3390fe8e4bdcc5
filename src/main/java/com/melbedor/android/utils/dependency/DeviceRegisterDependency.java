/*
 * Registers the device through DeviceRegisterService once the shared GCM registration node is
 * satisfied. It starts out satisfied when Settings already holds a uuid. Otherwise performResolve
 * starts the service and turns the ResultReceiver's code into markSatisfied or markUnsatisfied.
 */
package com.melbedor.android.utils.dependency;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import com.melbedor.android.Application;
import com.melbedor.android.backend.service.DeviceRegisterService;
import com.melbedor.android.utils.BackoffIntentService;
import com.melbedor.android.utils.Settings;

import java.util.Observer;

public class DeviceRegisterDependency extends Dependency {

    public DeviceRegisterDependency(final Observer observer) {
        super(observer);

        // Passing itself as observer routes the GCM node's result into update, which runs
        // performResolve once GCM succeeds.
        dependencies.add(GcmDependency.getInstance(this));
    }

    @Override
    protected boolean checkInitialState() {
        return Settings.getInstance().getUuid() != null;
    }

    @Override
    protected void performResolve() {
        final Intent deviceRegisterIntent = new Intent(Application.getInstance(),
                DeviceRegisterService.class);
        deviceRegisterIntent.putExtra(BackoffIntentService.KEY_RESULT_RECEIVER,
                new ResultReceiver(new Handler()) {
                    @Override
                    protected void onReceiveResult(final int resultCode, final Bundle resultData) {
                        // Any result code other than RESULT_OK counts as failure.
                        if (resultCode == Activity.RESULT_OK) {
                            markSatisfied();
                        } else {
                            markUnsatisfied();
                        }
                    }
                });
        Application.getInstance().startService(deviceRegisterIntent);
    }
}
