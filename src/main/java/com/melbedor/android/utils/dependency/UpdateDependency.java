/*
 * One update node, shared by all callers. It runs ParseUpdateService's update and, on success,
 * records in Settings that the app version is current. It starts satisfied and has no
 * dependencies, so an explicit resolve call goes straight to performResolve.
 */
package com.melbedor.android.utils.dependency;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import com.melbedor.android.backend.parse.ParseUpdateService;
import com.melbedor.android.utils.Settings;

import java.util.Observer;

public class UpdateDependency extends Dependency {

    private static UpdateDependency instance;

    /**
     * Synchronized, so concurrent first calls still create only one instance; later calls just add
     * their observer.
     */
    public synchronized static UpdateDependency getInstance(Observer observer) {
        if (instance == null) {
            instance = new UpdateDependency(observer);
        } else {
            instance.addObserver(observer);
        }
        return instance;
    }

    private UpdateDependency(final Observer observer) {
        super(observer);
    }

    @Override
    protected boolean checkInitialState() {
        return true;
    }

    @Override
    protected void performResolve() {

        ParseUpdateService.startUpdate(new ResultReceiver(new Handler()) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                if (resultCode == Activity.RESULT_OK) {
                    // Settings is updated before markSatisfied, so observers notified afterwards
                    // already see the version recorded as current.
                    Settings.getInstance().markAppVersionCurrent();
                    markSatisfied();
                } else {
                    markUnsatisfied();
                }
            }
        });
    }
}
