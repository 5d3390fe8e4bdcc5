/*
 * One GCM registration node, shared by all dependents. The first getInstance call builds it with
 * that caller's observer, and later calls only add their observer to it. It starts satisfied when
 * Settings holds a GCM id. Otherwise performResolve runs PushRegisterService and reports the
 * outcome to every observer.
 */
package com.melbedor.android.utils.dependency;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import com.melbedor.android.Application;
import com.melbedor.android.push.PushRegisterService;
import com.melbedor.android.utils.BackoffIntentService;
import com.melbedor.android.utils.Settings;

import java.util.Observer;

public class GcmDependency extends Dependency {

    private static GcmDependency instance;

    public static GcmDependency getInstance(Observer observer) {
        if (instance == null) {
            instance = new GcmDependency(observer);
        } else {
            // java.util.Observable ignores an observer it already holds, and null is filtered out
            // by Dependency.addObserver.
            instance.addObserver(observer);
        }
        return instance;
    }

    private GcmDependency(final Observer observer) {
        super(observer);
    }

    @Override
    protected boolean checkInitialState() {
        return Settings.getInstance().getGcmId() != null;
    }

    @Override
    protected void performResolve() {
        final Intent registerGcmIntent = new Intent(Application.getInstance(),
                PushRegisterService.class);
        registerGcmIntent.putExtra(BackoffIntentService.KEY_RESULT_RECEIVER, new ResultReceiver(new Handler
                ()) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                // Every registered dependent is notified, but only those currently resolving act
                // on it.
                if (resultCode == Activity.RESULT_OK) {
                    markSatisfied();
                } else {
                    markUnsatisfied();
                }
            }
        });
        Application.getInstance().startService(registerGcmIntent);
    }
}
