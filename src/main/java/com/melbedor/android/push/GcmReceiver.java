/*
 * Forwards each incoming GCM broadcast to PushService and starts it with startWakefulService, so a
 * wake lock is held until PushService calls completeWakefulIntent.
 */
package com.melbedor.android.push;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

public class GcmReceiver extends WakefulBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent)
    {
        ComponentName comp = new ComponentName(context.getPackageName(), PushService.class.getName());
        // setComponent returns the same intent, now pointed explicitly at PushService inside this
        // package.
        startWakefulService(context, intent.setComponent(comp));
        setResultCode(Activity.RESULT_OK);
    }
}
