package com.melbedor.android.utils;

import android.app.Activity;
import android.content.Intent;

import com.melbedor.android.tracking.Events;

import timber.log.Timber;

/**
 * Results that any activity may receive, handed on by the base activities.
 */
public class ActivityResultHelper {

    /** The request code the invite teaser starts the invitation with. */
    public static final int REQUEST_INVITE = 5600;

    public static void handleActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
        if (requestCode == REQUEST_INVITE) {
            if (resultCode == Activity.RESULT_OK) {
                Events.trackAction("Invite Sent");
            } else {
                Timber.d("Invitation cancelled or failed: " + resultCode);
            }
        }
    }
}
