package com.melbedor.android.utils;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.ResultReceiver;
import android.os.SystemClock;

import timber.log.Timber;

/**
 * An IntentService whose work is retried when it fails. Each run reports RESULT_OK or
 * RESULT_CANCELED to the ResultReceiver in the KEY_RESULT_RECEIVER extra, if there is one. A failed
 * run is started again through AlarmManager after 30 s, then 1, 2, 4 ... minutes, at most 64.
 */
public abstract class BackoffIntentService extends IntentService {

    public static final String KEY_RESULT_RECEIVER = "KEY_RESULT_RECEIVER";
    private static final String KEY_ATTEMPT = "KEY_BACKOFF_ATTEMPT";
    private static final long FIRST_DELAY_MS = 30 * 1000L;
    private static final int MAX_DOUBLINGS = 7;

    /**
     * Set by each subclass in its static block. The retry alarm is registered under it.
     */
    protected static int requestCode;

    public BackoffIntentService(String name) {
        super(name);
    }

    /**
     * Does the work. Any exception counts as a failure and schedules a retry.
     */
    protected abstract void handleWork(Intent intent) throws Exception;

    @Override
    protected void onHandleIntent(Intent intent) {
        ResultReceiver receiver = intent.getParcelableExtra(KEY_RESULT_RECEIVER);
        try {
            handleWork(intent);
            if (receiver != null)
                receiver.send(Activity.RESULT_OK, null);
        } catch (Exception e) {
            Timber.e(e, getClass().getSimpleName() + " failed");
            if (receiver != null)
                receiver.send(Activity.RESULT_CANCELED, null);
            scheduleRetry(intent);
        }
    }

    /**
     * The retry gets the same intent, extras included, with the attempt count raised by one.
     */
    private void scheduleRetry(Intent intent) {
        int attempt = intent.getIntExtra(KEY_ATTEMPT, 0);
        long delay = FIRST_DELAY_MS << Math.min(attempt, MAX_DOUBLINGS);

        Intent retryIntent = new Intent(intent).setClass(this, getClass());
        retryIntent.putExtra(KEY_ATTEMPT, attempt + 1);

        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + delay,
                PendingIntent.getService(this, requestCode, retryIntent, PendingIntent.FLAG_UPDATE_CURRENT));
        Timber.d("Retrying " + getClass().getSimpleName() + " in " + delay / 1000 + " s");
    }
}
