/*
 * Uploads queued ad events. handleWork drains every pending event from AdTracker and posts them in
 * one request. On failure it puts them back and rethrows, so BackoffIntentService sees the error.
 */
package com.melbedor.android.tracking.advertising;

import android.content.Intent;

import com.melbedor.android.backend.Api;
import com.melbedor.android.utils.BackoffIntentService;

import java.net.HttpURLConnection;
import java.util.List;

import retrofit.client.Response;

import timber.log.Timber;

public class AdAnalyticsService extends BackoffIntentService {

    public AdAnalyticsService() {
        super(AdAnalyticsService.class.getSimpleName());
    }

    static {
        requestCode = 2000;
    }

    @Override
    protected void handleWork(Intent intent) throws Exception {
        List<AdEvent> events = AdTracker.getInstance().drainEvents();
        Timber.d("Attempting to post " + events.size() + " events to analytics.");
        // An empty drain sends no request and counts as success.
        if (events.size() == 0)
            return;

        try {
            Response response = Api.getApiService().sendAdEvents(events);
            // Only 201 Created counts as success. A 200 response, like a network error from
            // sendAdEvents, ends in the catch and requeues the whole batch.
            if (response.getStatus() != HttpURLConnection.HTTP_CREATED)
                throw new Exception(response.getReason() + response.getUrl());
            Timber.d("Successfully posted " + events.size() + " events to analytics.");
        } catch (Exception e) {

            // re-queue events
            AdTracker.getInstance().requeueEvents(events);
            throw e;
        }
    }

}
