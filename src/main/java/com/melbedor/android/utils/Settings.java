package com.melbedor.android.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.bridavel.core.utils.BaseSettings;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.melbedor.android.Application;
import com.melbedor.android.model.Config;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import timber.log.Timber;

/**
 * The app's own values in the default SharedPreferences: registration ids, the server config,
 * the subscription flag and the wishlist and hidden app ids.
 */
public class Settings extends BaseSettings {

    private static final String KEY_GCM_ID = "KEY_GCM_ID";
    private static final String KEY_UUID = "KEY_UUID";
    private static final String KEY_CONFIG = "KEY_CONFIG";
    private static final String KEY_SUBSCRIBED = "KEY_SUBSCRIBED";
    private static final String KEY_WISHLIST = "KEY_WISHLIST";
    private static final String KEY_HIDDEN_APPS = "KEY_HIDDEN_APPS";
    private static final String KEY_APP_VERSION = "KEY_APP_VERSION";

    private static final ObjectMapper mapper = new ObjectMapper();

    private Settings(Context context) {
        super(context);
    }

    public static synchronized Settings getInstance() {
        if (instance == null) {
            instance = new Settings(Application.getInstance());
        }
        return (Settings) instance;
    }

    /**
     * Null until GCM registration has succeeded.
     */
    public String getGcmId() {
        return preferences.getString(KEY_GCM_ID, null);
    }

    public void setGcmId(String gcmId) {
        preferences.edit().putString(KEY_GCM_ID, gcmId).apply();
    }

    /**
     * The device uuid the backend gave on registration; null until then.
     */
    public String getUuid() {
        return preferences.getString(KEY_UUID, null);
    }

    public void setUuid(String uuid) {
        preferences.edit().putString(KEY_UUID, uuid).apply();
    }

    /**
     * The last server config, kept as JSON. Null when none was fetched yet or it can't be read.
     */
    public Config getConfig() {
        String json = preferences.getString(KEY_CONFIG, null);
        if (json == null)
            return null;
        try {
            return mapper.readValue(json, Config.class);
        } catch (IOException e) {
            Timber.e(e, "Couldn't read the stored config");
            return null;
        }
    }

    public void setConfig(Config config) {
        try {
            preferences.edit().putString(KEY_CONFIG, config == null ? null : mapper.writeValueAsString(config)).apply();
        } catch (IOException e) {
            Timber.e(e, "Couldn't store the config");
        }
    }

    public boolean isSubscribed() {
        return preferences.getBoolean(KEY_SUBSCRIBED, false);
    }

    public void setSubscribed(boolean subscribed) {
        preferences.edit().putBoolean(KEY_SUBSCRIBED, subscribed).apply();
    }

    /**
     * A new, modifiable set each call.
     */
    public Set<Long> getWishlist() {
        return getIds(KEY_WISHLIST);
    }

    public void setWishlist(Set<Long> ids) {
        putIds(KEY_WISHLIST, ids);
    }

    public Set<Long> getHiddenApps() {
        return getIds(KEY_HIDDEN_APPS);
    }

    public void setHiddenApps(Set<Long> ids) {
        putIds(KEY_HIDDEN_APPS, ids);
    }

    /**
     * Records the installed version code as the one the push backend now knows.
     */
    public void markAppVersionCurrent() {
        Context context = Application.getInstance();
        try {
            int versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            preferences.edit().putInt(KEY_APP_VERSION, versionCode).apply();
        } catch (PackageManager.NameNotFoundException e) {
            Timber.e(e, "Own package not found");
        }
    }

    private Set<Long> getIds(String key) {
        Set<Long> ids = new HashSet<>();
        for (String id : preferences.getStringSet(key, new HashSet<String>())) {
            ids.add(Long.valueOf(id));
        }
        return ids;
    }

    /**
     * Ids are kept as a string set, since SharedPreferences holds no set of longs.
     */
    private void putIds(String key, Set<Long> ids) {
        Set<String> values = new HashSet<>();
        for (Long id : ids) {
            values.add(String.valueOf(id));
        }
        preferences.edit().putStringSet(key, values).apply();
    }
}
