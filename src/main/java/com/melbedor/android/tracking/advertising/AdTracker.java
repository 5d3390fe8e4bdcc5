/*
 * Collects ad view, click and install events and saves them in SharedPreferences so they survive a
 * restart. It hands them to AdAnalyticsService for upload. Saves and the periodic flush run on a
 * dedicated HandlerThread. The events list is synchronized because trackEvent, drainEvents and
 * requeueEvents run on other threads. start keeps a flush every two minutes going while running is
 * true. stop lets one more scheduled flush run and ends the cycle.
 */
package com.melbedor.android.tracking.advertising;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;

import com.melbedor.android.Application;
import com.melbedor.android.model.Advert;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import timber.log.Timber;

public class AdTracker {
    public enum Event {
        VIEW("view"),
        CLICK("click"),
        INSTALL("install");

        /**
         * The string written to AdEvent.event, for example install for INSTALL.
         */
        String trackingName;

        Event(String trackingName) {
            this.trackingName = trackingName;
        }

    }

    private static AdTracker instance;
    private Handler handler;
    List<AdEvent> events;

    SharedPreferences prefs;
    boolean running;
    /**
     * True while flushTask is posted and has not run yet. start and stop check it so they do not
     * post a second copy.
     */
    boolean taskScheduled;
    /**
     * Wall-clock milliseconds that scheduleSave compares to skip saves that are already up to
     * date.
     */
    long lastUpdateTime;
    long lastSaveTime;

    private Runnable flushTask = new Runnable() {
        @Override
        public void run() {
            Timber.d("Scheduled flush starting. " + events.size() + " events to be flushed. Should continue running? " + running);
            // Only checks the count. The service does the draining itself.
            if (events.size() > 0) {
                Intent intent = new Intent(Application.getInstance(), AdAnalyticsService.class);
                Application.getInstance().startService(intent);
            }

            taskScheduled = false;
            // After stop, running is false, so this run does not post another.
            if (running)
                scheduleFlush();
        }
    };

    private AdTracker() {

        prefs = Application.getInstance().getSharedPreferences("com.melbedor.android.analytics", Context.MODE_PRIVATE);

        HandlerThread thread = new HandlerThread("AdTracker");
        thread.start();

        handler = new Handler(thread.getLooper());

        // No saved value gives an empty list. Unreadable JSON is logged and dropped. The direct
        // flushTask run below happens while running is still false, so it schedules no follow-up.
        String eventsJSON = prefs.getString("KEY_AD_EVENTS", null);
        if (eventsJSON == null)
            events = Collections.synchronizedList(new ArrayList<AdEvent>());
        else {
            try {
                events = Collections.synchronizedList(new ObjectMapper().<List<AdEvent>>readValue(eventsJSON, new TypeReference<List<AdEvent>>(){}));
            } catch (IOException e) {
                Timber.e(e, null);
                events = Collections.synchronizedList(new ArrayList<AdEvent>());
            }
        }

        // Send any events persisted from an earlier session
        flushTask.run();
    }

    public static synchronized AdTracker getInstance() {
        if (instance == null)
            instance = new AdTracker();
        return instance;
    }

    public synchronized void trackEvent(Event event, Advert advert) {
        Timber.d("Advert Event: " + event);
        // The advert id becomes the event's campaign id.
        events.add(new AdEvent(event.trackingName, advert.getId(), false));
        scheduleSave();
    }

    /**
     * The failed batch goes after events tracked since the drain, so the list is no longer in time
     * order.
     */
    public void requeueEvents(List<AdEvent> evs) {
        events.addAll(evs);
        scheduleSave();
    }

    public List<AdEvent> drainEvents() {
        // Returns a copy so the caller can upload it while new events keep arriving in the shared
        // list. Copy and clear hold the list's lock, so no event tracked in between is lost.
        ArrayList list;
        synchronized (events) {
            list = new ArrayList(events);
            events.clear();
        }
        scheduleSave();
        return list;
    }

    /**
     * If a flush is already pending, only the flag changes, and that task reschedules itself when
     * it runs.
     */
    public void start() {
        Timber.d("AdTracker Started. taskScheduled: " + taskScheduled);
        running = true;
        if (!taskScheduled)
            scheduleFlush();
    }

    /**
     * If no flush is pending, posts one final flush two minutes out. It will not reschedule.
     */
    public void stop() {
        Timber.d("AdTracker Stopped. taskScheduled: " + taskScheduled);
        running = false;
        if (!taskScheduled)
            scheduleFlush();
    }

    /**
     * Runs on the caller's thread and leaves the two-minute schedule untouched.
     */
    public void forceFlush() {
        Timber.d("Forced flush. " + events.size() + " events to be flushed.");
        if (events.size() > 0) {
            Intent intent = new Intent(Application.getInstance(), AdAnalyticsService.class);
            Application.getInstance().startService(intent);
        }
    }

    private void scheduleSave() {
        lastUpdateTime = System.currentTimeMillis();
        // Saves posted in a row run in order on the handler thread. For example, three trackEvent
        // calls post three saves. If all three events are in the list before the first save runs,
        // that save writes them all and stamps lastSaveTime after lastUpdateTime, and the other
        // two return early.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (lastSaveTime >= lastUpdateTime) {
                    Timber.d("Last save was later then last update. No need to save again.");
                    return;
                }
                try {
                    String json = new ObjectMapper().writeValueAsString(events);
                    // apply writes to disk in the background and does not report failure.
                    prefs.edit().putString("KEY_AD_EVENTS", json).apply();
                    lastSaveTime = System.currentTimeMillis();
                } catch (JsonProcessingException e) {
                    Timber.e(e, null);
                }
            }
        });
    }

    final synchronized void scheduleFlush() {
        taskScheduled = true;
        // 2 * 60 * 1000 = 120,000 ms, so two minutes pass between flush checks.
        handler.postDelayed(flushTask, 2 * 60 * 1000);
    }
}
