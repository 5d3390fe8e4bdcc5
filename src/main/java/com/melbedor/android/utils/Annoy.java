package com.melbedor.android.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.melbedor.android.Application;

/**
 * Counts uses of the app (one per activity start) and decides when a prompt may be shown again.
 * Example: forKey("X").setFirstThreshold(2).setRepeatThreshold(6) says yes at use 2, then at
 * use 8, 14, and so on.
 */
public class Annoy {

    private static final String KEY_USES = "KEY_USES";

    private final String key;
    private int firstThreshold;
    private int repeatThreshold;

    private Annoy(String key) {
        this.key = key;
    }

    private static SharedPreferences getPrefs() {
        return Application.getInstance().getSharedPreferences("annoy", Context.MODE_PRIVATE);
    }

    /**
     * Counts one more use.
     */
    public static void init() {
        SharedPreferences prefs = getPrefs();
        prefs.edit().putInt(KEY_USES, prefs.getInt(KEY_USES, 0) + 1).apply();
    }

    public static Annoy forKey(String key) {
        return new Annoy(key);
    }

    public Annoy setFirstThreshold(int uses) {
        firstThreshold = uses;
        return this;
    }

    public Annoy setRepeatThreshold(int uses) {
        repeatThreshold = uses;
        return this;
    }

    /**
     * Yes once firstThreshold uses have passed and, after a yes, once repeatThreshold more have.
     * Each yes is remembered under the key, with the use count it was given at.
     */
    public boolean shouldAnnoy() {
        SharedPreferences prefs = getPrefs();
        int uses = prefs.getInt(KEY_USES, 0);
        int lastAnnoyed = prefs.getInt(key, -1);
        boolean annoy = lastAnnoyed < 0 ? uses >= firstThreshold : uses >= lastAnnoyed + repeatThreshold;
        if (annoy) {
            prefs.edit().putInt(key, uses).apply();
        }
        return annoy;
    }
}
