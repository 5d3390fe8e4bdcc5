package com.avocarrot.androidsdk;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.InputStream;
import java.net.URL;
import java.util.List;

/**
 * Stand-in for the Avocarrot ad SDK's AvocarrotCustom (the SDK is not served). Its ads come from
 * the stand-in server's alt-adverts list at the app's api_base_url setting; they load on a
 * background thread and reach the listener on the main thread.
 */
public class AvocarrotCustom {

    private final Activity activity;
    private final String placement;
    private boolean sandbox;
    private boolean logging;
    private AvocarrotCustomListener listener;

    public AvocarrotCustom(Activity activity, String apiKey, String placement) {
        this.activity = activity;
        this.placement = placement;
    }

    public void setSandbox(boolean sandbox) {
        this.sandbox = sandbox;
    }

    /** Logging on or off, at the given level. */
    public void setLogger(boolean logging, String level) {
        this.logging = logging;
    }

    public void setListener(AvocarrotCustomListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        final Handler main = new Handler(Looper.getMainLooper());
        final String base = activity.getString(activity.getResources()
                .getIdentifier("api_base_url", "string", activity.getPackageName()));
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = new URL(base + "/alt-adverts?placement=" + placement + "&sandbox=" + sandbox).openStream()) {
                    final List<CustomModel> ads = new ObjectMapper().readValue(in, new TypeReference<List<CustomModel>>() {});
                    log("Loaded " + ads.size() + " custom ads");
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) listener.onAdLoaded(ads);
                        }
                    });
                } catch (final Exception e) {
                    log("Custom ads failed: " + e);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) listener.onAdError(new AdError(e.toString()));
                        }
                    });
                }
            }
        }).start();
    }

    /** Records that the ad is shown in the view. */
    public void bindView(CustomModel model, View view) {
        log("Impression " + model.id);
    }

    /** Opens the ad's destination. */
    public void handleClick(CustomModel model) {
        log("Click " + model.id);
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(model.clickUrl)));
    }

    private void log(String message) {
        if (logging) Log.d("AvocarrotCustom", message);
    }
}
