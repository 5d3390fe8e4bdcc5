/*
 * Keeps the Parse installation objectId in a private SharedPreferences file named
 * "parse-settings", behind a lazily created shared instance. setInstallationId stores the id under
 * one key, and getInstallationId reads it back, returning null until an id has been stored.
 */
package com.melbedor.android.backend.parse;

import android.content.Context;
import android.content.SharedPreferences;

import com.melbedor.android.Application;

import timber.log.Timber;

public class Parse {

    private static Parse instance;
    private SharedPreferences prefs;

    public Parse() {
        this.prefs = Application.getInstance().getSharedPreferences("parse-settings", Context.MODE_PRIVATE);
    }

    /**
     * Creates the instance on the first call; later calls return the same object.
     */
    public static Parse getInstance() {
        if (Parse.instance == null) {
            Parse.instance = new Parse();
        }

        return Parse.instance;
    }

    public void setInstallationId(String objectId) {
        Timber.v("setInstallationId: " + objectId);

        prefs.edit()
                .putString("KEY_INSTALL_ID", objectId)
                .apply();
    }

    public String getInstallationId() {
        String objectId = prefs.getString("KEY_INSTALL_ID", null);

        Timber.v("getInstallationId: " + objectId);

        return objectId;
    }

}
