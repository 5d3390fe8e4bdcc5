/*
 * A base activity that hooks app-wide services into the lifecycle. It runs Annoy.init before the
 * parent's onCreate, runs ad tracking between onStart and onStop, and toggles Facebook app-event
 * activation between onResume and onPause. It also forwards every activity result to
 * ActivityResultHelper after the parent has handled it.
 */
package com.melbedor.android.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.melbedor.android.tracking.advertising.AdTracker;
import com.melbedor.android.utils.ActivityResultHelper;
import com.melbedor.android.utils.Annoy;
import com.facebook.appevents.AppEventsLogger;
import com.bridavel.core.BaseActivity;

public abstract class BaseCuratedActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Called before super.onCreate, so it is done before the parent's own setup runs.
        Annoy.init();

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with the stop call in onStop, so the tracker follows this activity's visible
        // period.
        AdTracker.getInstance().start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        AdTracker.getInstance().stop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppEventsLogger.activateApp(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppEventsLogger.deactivateApp(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int responseCode, Intent intent) {
        super.onActivityResult(requestCode, responseCode, intent);
        // Runs after the parent's handling and gets the same request code, result code and data.
        ActivityResultHelper.handleActivityResult(this, requestCode, responseCode, intent);
    }

}
