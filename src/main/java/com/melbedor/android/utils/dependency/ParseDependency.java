/*
 * Registers with Parse through ParseRegisterService after the shared GCM node is satisfied.
 * checkInitialState returns true, so ensureResolved never starts it, and only a direct resolve
 * call does.
 */
package com.melbedor.android.utils.dependency;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import com.melbedor.android.Application;
import com.melbedor.android.backend.parse.ParseRegisterService;
import com.melbedor.android.utils.BackoffIntentService;

import java.util.Observer;

public class ParseDependency extends Dependency {

    public ParseDependency(final Observer observer) {
        super(observer);

        // Adds itself as an observer of the shared GCM node, so GCM's result comes back through
        // update.
        dependencies.add(GcmDependency.getInstance(this));
    }

    @Override
    protected boolean checkInitialState() {
        return true;
    }

    @Override
    protected void performResolve() {
        final Intent registerParseIntent = new Intent(Application.getInstance(),
                ParseRegisterService.class);
        registerParseIntent.putExtra(BackoffIntentService.KEY_RESULT_RECEIVER, new ResultReceiver(new Handler
                ()) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                // RESULT_OK satisfies the node; any other code reports failure to its observers.
                if (resultCode == Activity.RESULT_OK) {
                    markSatisfied();
                } else {
                    markUnsatisfied();
                }
            }
        });
        Application.getInstance().startService(registerParseIntent);
    }
}
