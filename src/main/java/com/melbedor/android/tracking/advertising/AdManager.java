/*
 * Supplies adverts to the UI from two sources. The first is a queue of backend adverts, refilled
 * through the API's Rx observable with this object as its Observer. The second is a list of
 * Avocarrot custom ads loaded on demand. getInstance creates one shared instance, reading from the
 * stored Config whether each source is enabled; a missing config disables both. fetching blocks a
 * new backend request while one is pending, and loadingAltAds stops pollAltAdvert from starting a
 * second alt load.
 */
package com.melbedor.android.tracking.advertising;

import android.app.Activity;

import com.avocarrot.androidsdk.AdError;
import com.avocarrot.androidsdk.AvocarrotCustom;
import com.avocarrot.androidsdk.AvocarrotCustomListener;
import com.avocarrot.androidsdk.CustomModel;
import com.melbedor.android.backend.Api;
import com.melbedor.android.model.Advert;
import com.melbedor.android.model.AltAdvert;
import com.melbedor.android.model.Config;
import com.melbedor.android.utils.Settings;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import rx.Observer;

import timber.log.Timber;

public class AdManager implements Observer<List<Advert>> {

    private static AdManager instance;
    private ConcurrentLinkedQueue<Advert> advertQueue = new ConcurrentLinkedQueue<>();
    private boolean enabled;
    private boolean altEnabled;
    boolean loadingAltAds;
    private boolean fetching;

    private AvocarrotCustom customAd;
    List<CustomModel> altAdverts = new ArrayList<>();

    private AdManager() {
        fetchAdverts();

        Config config = Settings.getInstance().getConfig();
        this.enabled = config != null && config.hasAdverts();
        this.altEnabled = config != null && config.hasAltAdverts();
    }

    public static synchronized AdManager getInstance() {
        if (instance == null)
            instance = new AdManager();
        return instance;
    }

    /**
     * Turning adverts on starts a fetch unless one is pending. Turning them off leaves the queue
     * as it is, and pollAdvert keeps handing out what is already queued.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (this.enabled)
            fetchAdverts();
    }

    /**
     * Enabling starts an alt load at once. The Avocarrot SDK needs the Activity passed in.
     */
    public void setAltEnabled(Activity context, boolean enabled) {
        this.altEnabled = enabled;
        if (this.altEnabled)
            loadAltAds(context);
    }

    /**
     * Returns null when the queue is empty. Taking the last advert starts a refill, so with three
     * queued the third poll triggers a fetch, and a fourth poll before the response arrives
     * returns null.
     */
    public synchronized Advert pollAdvert() {
        Advert advert = advertQueue.poll();
        if (advert != null)
            if (advertQueue.size() == 0)
                fetchAdverts();
        return advert;
    }


    /**
     * Synchronized, so the fetching check and set cannot interleave with another caller.
     * subscribe(this) delivers the result to onNext or onError.
     */
    private synchronized void fetchAdverts() {
        if (!enabled || fetching)
            return;
        fetching = true;
        Api.getApiService()
                .getAdverts()
                .subscribe(this);
    }

    /**
     * Each call builds a new AvocarrotCustom and replaces customAd, so getCustomAd returns the
     * most recent one.
     */
    public void loadAltAds(Activity context) {
        if (!altEnabled)
            return;
        loadingAltAds = true;
        customAd = new AvocarrotCustom(context, "YOUR_AVOCARROT_API_KEY", "YOUR_AVOCARROT_PLACEMENT_KEY");
        customAd.setSandbox(false);
        customAd.setLogger(false, "ALL");
        customAd.setListener(new AvocarrotCustomListener() {
            @Override
            public void onAdLoaded(List<CustomModel> adsList) {
                super.onAdLoaded(adsList);
                if (adsList != null && adsList.size() >= 1) {
                    // Loaded ads go to the end of altAdverts. pollAltAdvert takes them from the
                    // front.
                    altAdverts.addAll(adsList);
                    loadingAltAds = false;
                }
            }

            @Override
            public void onAdError(AdError adError) {
                super.onAdError(adError);
                // Clearing the flag lets the next pollAltAdvert start another load.
                loadingAltAds = false;
            }
        });

        customAd.loadAd();
    }

    /**
     * Returns null when alt adverts are disabled or none are cached. An empty cache with no load
     * running starts one, and its ads serve later calls.
     */
    public synchronized AltAdvert pollAltAdvert(Activity context) {
        AltAdvert advert = null;
        if (altEnabled) {
            if (altAdverts.size() > 0) {
                advert = new AltAdvert(altAdverts.remove(0));
            } else if (!loadingAltAds)
                loadAltAds(context);
        }
        return advert;
    }

    public AvocarrotCustom getCustomAd() {
        return customAd;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable throwable) {
        Timber.e(throwable, null);
        // Clears the flag so a later pollAdvert or setEnabled can retry. The queue is not changed.
        fetching = false;
    }

    @Override
    public void onNext(List<Advert> adverts) {
        // New adverts go after any still queued.
        advertQueue.addAll(adverts);
        fetching = false;
    }
}
