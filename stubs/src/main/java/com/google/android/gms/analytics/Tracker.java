// Stand-in for Google Play services' Tracker (not served here): records each hit in the log.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class Tracker {

    private final GoogleAnalytics analytics;
    private final String trackingId;
    private final Map<String, String> params = new TreeMap<>();
    private boolean advertisingIdCollection;

    Tracker(GoogleAnalytics analytics, String trackingId) {
        this.analytics = analytics;
        this.trackingId = trackingId;
    }

    /**
     * Advertising-id collection. There is no advertising id here, so the choice is only noted in
     * each hit's log line.
     */
    public void enableAdvertisingIdCollection(boolean enabled) {
        advertisingIdCollection = enabled;
    }

    /**
     * Sets a parameter sent with every later hit; a null value removes it.
     */
    public void set(String key, String value) {
        if (value == null) {
            params.remove(key);
        } else {
            params.put(key, value);
        }
        if (analytics.getLogger().level == 0) {
            Log.v("GAv4", trackingId + " set " + key + "=" + value);
        }
    }

    /**
     * Sends a hit built by HitBuilders: it is logged with the tracker's parameters.
     */
    public void send(Map<String, String> hit) {
        Map<String, String> all = new TreeMap<>(params);
        all.putAll(hit);
        Log.i("GAv4", "Hit " + trackingId + (analytics.dryRun ? " (dry run)" : "")
                + (advertisingIdCollection ? " (adid)" : "") + ": " + all);
    }
}
