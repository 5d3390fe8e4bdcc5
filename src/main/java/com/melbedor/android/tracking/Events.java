/*
 * Sends analytics to two sinks at once. Each track method sends a hit through the Google Analytics
 * Tracker and, through logEvent, a named event with a parameter Bundle through the Facebook
 * AppEventsLogger. Everything is static, and init must run before any track method: it creates the
 * instance that subscribes to EventBus and sets tracker and appEventsLogger, which are null until
 * then. userId is shared state: logEvent fills it lazily and onEvent resets it on every login
 * change. Methods that get an Advert also record an AdTracker event.
 */
package com.melbedor.android.tracking;

import android.os.Bundle;

import com.melbedor.android.Application;
import com.melbedor.android.events.LoginStatusChangedEvent;
import com.melbedor.android.model.Advert;
import com.melbedor.android.model.App;
import com.melbedor.android.model.NewsItem;
import com.melbedor.android.model.Tag;
import com.melbedor.android.model.Teaser;
import com.melbedor.android.push.PushNotification;
import com.melbedor.android.tracking.advertising.AdTracker;
import com.melbedor.android.utils.StringUtils;
import com.melbedor.android.utils.User;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import de.greenrobot.event.EventBus;

import timber.log.Timber;

public class Events {

    /**
     * Holds the object registered with EventBus. onEvent is an instance method, so login changes
     * reach the static state only through it.
     */
    private static Events instance;

    private static AppEventsLogger appEventsLogger;
    private static Tracker tracker;

    /**
     * Null while logged out, and also before the first event seen while logged in.
     */
    private static String userId;

    private Events() {
        EventBus.getDefault().register(this);
    }

    public static void init() {
        instance = new Events();
        tracker = Application.getTracker();
        appEventsLogger = AppEventsLogger.newLogger(Application.getInstance());
    }

    public static void trackAction(String action) {
        tracker.send(new HitBuilders.EventBuilder()
                        .setCategory("User Actions")
                        .setAction(action)
                        .build()
        );
        logEvent(action, new Bundle());
    }

    /**
     * The category is the app's tag string and the label its package. With an advert, custom
     * dimension 1 and Campaign ID carry the advert id, and an INSTALL ad event is recorded.
     * forceFlush then starts the upload now instead of waiting up to two minutes for the scheduled
     * flush. The event is added before forceFlush so the pending-event check counts it.
     */
    public static void trackClickout(App app, Advert advert) {
        HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder()
                .setCategory(formatTags(app))
                .setAction("Clickout")
                .setLabel(app.getAppPackage());

        Bundle eventBundle = new Bundle();
        eventBundle.putString("App Package", app.getAppPackage());

        if (advert != null) {
            builder.setCustomDimension(1, advert.getId());
            eventBundle.putString("Campaign ID", advert.getId());

            AdTracker.getInstance().trackEvent(AdTracker.Event.INSTALL, advert);
            AdTracker.getInstance().forceFlush();
        }
        logEvent("Clickout", eventBundle);
        tracker.send(builder.build());
    }

    /**
     * Same shape as trackClickout, but it records a CLICK ad event and does not force a flush, so
     * the event waits for the next scheduled or forced flush.
     */
    public static void trackViewApp(App app, Advert advert) {
        HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder()
                .setCategory(formatTags(app))
                .setAction("View App")
                .setLabel(app.getAppPackage());

        Bundle eventBundle = new Bundle();
        eventBundle.putString("App Package", app.getAppPackage());

        if (advert != null) {
            builder.setCustomDimension(1, advert.getId());
            eventBundle.putString("Campaign ID", advert.getId());

            AdTracker.getInstance().trackEvent(AdTracker.Event.CLICK, advert);
        }

        logEvent("View App", eventBundle);
        tracker.send(builder.build());
    }

    /**
     * The advert and its app must be non-null. Records a VIEW ad event after both analytics hits.
     */
    public static void trackViewAdvert(Advert advert) {
        tracker.send(new HitBuilders.EventBuilder()
                        .setCategory("User Actions")
                        .setAction("View Advert")
                        .setLabel(advert.getApp().getAppPackage())
                        .setCustomDimension(1, advert.getId())
                        .build()
        );

        Bundle eventBundle = new Bundle();
        eventBundle.putString("App Package", advert.getApp().getAppPackage());
        eventBundle.putString("Campaign ID", advert.getId());
        logEvent("View Advert", eventBundle);

        AdTracker.getInstance().trackEvent(AdTracker.Event.VIEW, advert);
    }

    /**
     * category is both the Analytics action and the app event name. The teaser key is the label.
     */
    public static void trackTeaser(String category, Teaser teaser) {
        tracker.send(new HitBuilders.EventBuilder()
                        .setCategory("User Actions")
                        .setAction(category)
                        .setLabel(teaser.getKey())
                        .build()
        );

        Bundle eventBundle = new Bundle();
        eventBundle.putString("Teaser Type", teaser.getKey());
        logEvent(category, eventBundle);
    }

    /**
     * The item id goes to Analytics as a string label and to the app events logger as a long.
     */
    public static void trackNewsClick(NewsItem item) {
        tracker.send(new HitBuilders.EventBuilder()
                        .setCategory("User Actions")
                        .setAction("News Click")
                        .setLabel(String.valueOf(item.getId()))
                        .build()
        );

        Bundle eventBundle = new Bundle();
        eventBundle.putLong("Item ID", item.getId());
        logEvent("News Click", eventBundle);
    }

    /**
     * Marketing hits are kept apart from User Actions. PushService calls this with Push Receive.
     */
    public static void trackPush(String category, PushNotification notification)
    {
        tracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Marketing Events")
                        .setAction(category)
                        .setLabel(String.valueOf(notification.getId()))
                        .build()
        );

        Bundle eventBundle = new Bundle();
        eventBundle.putLong("Push ID", notification.getId());
        logEvent(category, eventBundle);
    }

    public static void trackAppAction(String category, App app)
    {
        tracker.send(new HitBuilders.EventBuilder()
                        .setCategory("User Actions")
                        .setAction(category)
                        .setLabel(app.getAppPackage())
                        .build()
        );

        Bundle eventBundle = new Bundle();
        eventBundle.putString("App Package", app.getAppPackage());
        logEvent(category, eventBundle);
    }

    public static void trackSubscribe() {
        tracker.send(new HitBuilders.EventBuilder()
                        .setCategory("User Actions")
                        .setAction("Subscribe")
                        .build()
        );
        logEvent("Subscribe", new Bundle());
    }

    /**
     * Called only from onEvent after a login, once userId already holds the new id.
     */
    private static void trackLogin() {
        tracker.send(new HitBuilders.EventBuilder()
                        .setCategory("User Actions")
                        .setAction("Log in")
                        .build()
        );

        logEvent("Log in", new Bundle());
    }

    /**
     * The user id is cached on the first event seen while logged in. After that, only a login
     * status event changes it. The User ID key is put only while there is an id: the app events
     * logger drops an event whose parameter value is null.
     */
    private static void logEvent(String action, Bundle bundle) {
        if (userId == null && User.getInstance().isLoggedIn())
            userId = String.valueOf(User.getInstance().getPerson().getId());
        if (userId != null) bundle.putString("User ID", userId);

        appEventsLogger.logEvent(action, bundle);
    }

    /**
     * Wraps the joined tag names in bars. If join puts the separator between names, tags Games and
     * Puzzle give |Games|Puzzle|, and no tags give ||.
     */
    private static String formatTags(App app) {
        return "|" + StringUtils.join(app.getTags(), "|",
                new StringUtils.StringConverter<Tag>() {
                    @Override
                    public String convert(Tag tag) {
                        return tag.getName();
                    }
                }
        ) + "|";
    }

    /**
     * userId is set before trackLogin so the Log in event carries the new id. Unlike the lazy fill
     * in logEvent, this also covers logout and a switch of account, and it sends the id to the
     * tracker as &uid.
     */
    public void onEvent(LoginStatusChangedEvent event) {
        Timber.d("Login Status Changed. Logged In:  " + User.getInstance().isLoggedIn());
        if (User.getInstance().isLoggedIn())
            userId = String.valueOf(User.getInstance().getPerson().getId());
        else
            userId = null;
        tracker.set("&uid", userId);

        if (User.getInstance().isLoggedIn())
            trackLogin();
    }
}
