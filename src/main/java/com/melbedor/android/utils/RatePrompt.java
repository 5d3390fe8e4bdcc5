package com.melbedor.android.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.bridavel.core.utils.Utils;
import com.melbedor.android.Application;

/**
 * Asks the user now and then to rate the app, until they have gone to rate it once.
 */
public class RatePrompt {

    private static final String KEY_RATED = "KEY_RATED";

    private static RatePrompt instance;

    private final SharedPreferences prefs;

    private RatePrompt() {
        prefs = Application.getInstance().getSharedPreferences("rate-prompt", Context.MODE_PRIVATE);
    }

    public static synchronized RatePrompt getInstance() {
        if (instance == null) {
            instance = new RatePrompt();
        }
        return instance;
    }

    /**
     * Never after the user went to rate. Otherwise from the 5th use on, then every 10 uses.
     */
    public boolean shouldPrompt() {
        return !prefs.getBoolean(KEY_RATED, false)
                && Annoy.forKey("ANNOY_RATE").setFirstThreshold(5).setRepeatThreshold(10).shouldAnnoy();
    }

    /**
     * Opens this app's store page and remembers that the user went there.
     */
    public void promptRate(Context context) {
        prefs.edit().putBoolean(KEY_RATED, true).apply();
        Intent intent = Utils.getUpdateIntent(context);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
