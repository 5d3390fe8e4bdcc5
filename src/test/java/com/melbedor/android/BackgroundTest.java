/*
 * Drives the app under Robolectric against StubServer to check teasers, adverts, push handling and
 * tracking end to end, then calls the classes behind them directly to pin down their rules. The
 * end-to-end tests use the inherited launch, start, next, idle and waitFor, and read results from
 * the app's adapter items, the GAv4 and Facebook log lines, the notification manager, the alarm
 * manager and the ad events the server recorded. The use count is written to preferences with
 * usesSoFar before launching or building an adapter, since teasers depend on it. Step lets a test
 * decide by hand when a Dependency succeeds or fails.
 */
package com.melbedor.android;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Fragment;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;

import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.melbedor.android.backend.Api;
import com.melbedor.android.model.Advert;
import com.melbedor.android.model.AltAdvert;
import com.melbedor.android.model.App;
import com.melbedor.android.model.ListItem;
import com.melbedor.android.model.Teaser;
import com.melbedor.android.push.PushNotification;
import com.melbedor.android.push.UriHelper;
import com.melbedor.android.tracking.advertising.AdManager;
import com.melbedor.android.tracking.advertising.AdTracker;
import com.melbedor.android.ui.activity.DetailActivity;
import com.melbedor.android.ui.activity.ListActivity;
import com.melbedor.android.ui.adapter.AppAdapter;
import com.melbedor.android.ui.fragment.AppListFragment;
import com.melbedor.android.utils.Annoy;
import com.melbedor.android.utils.RatePrompt;
import com.melbedor.android.utils.Settings;
import com.melbedor.android.utils.dependency.Dependency;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Observer;
import java.util.stream.Collectors;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Teasers, adverts, push registration and messages, and tracking, then the rules they rest on.
 */
public class BackgroundTest extends AppTest {

    @Test
    public void teasersShowInTheAppsListAndGoAwayWhenTappedOrDismissed() {
        // At the 5th use the invite and rate teasers are due; a subscriber gets a teaser before any advert.
        usesSoFar(4);
        Settings.getInstance().setSubscribed(true);
        Activity main = launch();
        RecyclerView list = appsList(main);
        // Each poll scrolls to the current last item so rows beyond the screen get bound, and the
        // wait ends once the rate teaser is among the adapter's items.
        waitFor("two teasers", () -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return items(list).contains(Teaser.RATE);
        });
        list.scrollToPosition(0);
        idle();
        assertEquals(Teaser.INVITE, items(list).get(0));
        assertTrue(texts(main).contains("Tap to invite your friends."));

        // Snapshot of the app rows before any teaser is removed, so the test can later check that
        // removing teasers dropped no app.
        List<ListItem> apps = items(list).stream().filter(App.class::isInstance).collect(Collectors.toList());
        // Position 0 holds the invite teaser, which this dismisses with its own icon; the rate
        // teaser's index is looked up again afterwards because the removal shifts every later
        // position.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.teaser_icon_dismiss).performClick();
        idle();
        int rate = items(list).indexOf(Teaser.RATE);
        list.scrollToPosition(rate);
        idle();
        // The row itself, not its dismiss icon, is tapped here; this is expected to start the
        // store intent checked below and remove the last teaser.
        list.findViewHolderForAdapterPosition(rate).itemView.performClick();
        idle();
        assertTrue(items(list).stream().noneMatch(Teaser.class::isInstance));
        assertTrue(items(list).containsAll(apps));
        Intent store = shadowOf(app()).getNextStartedActivity();
        assertEquals("market://details?id=" + app().getPackageName(), store.getDataString());
    }

    @Test
    public void advertsShowInTheAppsListAndTheirEventsReachTheServer() {
        Activity main = launch();
        RecyclerView list = appsList(main);
        // Same polling as for the teasers: scroll to the end until any Advert item exists.
        waitFor("an advert", () -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return items(list).stream().anyMatch(Advert.class::isInstance);
        });
        Advert advert = (Advert) items(list).stream().filter(Advert.class::isInstance).findFirst().get();
        int position = items(list).indexOf(advert);
        list.scrollToPosition(position);
        idle();
        assertTrue(texts(main).contains("Sponsored"));
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        Activity detail = next();
        waitForText(detail, advert.getApp().getAppName());
        detail.findViewById(R.id.detail_button_open).performClick();
        // containsAll ignores order and extra events; the server must have view, click and install
        // for this advert's id.
        waitFor("view, click and install at the server", () -> events(advert.getId()).containsAll(List.of("view", "click", "install")));
    }

    @Test
    public void appStartRegistersForPushAndGetsADeviceIdFromTheBackend() {
        launch();
        // Both values arrive asynchronously after launch, so the test polls for both together.
        waitFor("the GCM id and the device uuid",
                () -> Settings.getInstance().getGcmId() != null && Settings.getInstance().getUuid() != null);
        // 36 characters of lowercase hex and dashes, the length of a textual UUID in 8-4-4-4-12
        // form.
        assertTrue(Settings.getInstance().getUuid().matches("[0-9a-f-]{36}"));
    }

    @Test
    public void pushMessageShowsANotificationThatOpensTheAppAndIsTracked() throws Exception {
        // The push arrives as a GCM receive broadcast with its JSON in the "data" extra; the uri
        // names app 101, which the detail is later expected to show as Tile Drift.
        app().sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("data", "{\"id\":7,\"title\":\"Game of the week\",\"message\":\"Try it\",\"uri\":\"curated://notification/app?id=101\"}"));
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor("the notification", () -> shadowOf(manager).getAllNotifications().size() == 1);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Game of the week", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Try it", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // Firing the notification's PendingIntent records the started activity, which next() then
        // builds.
        notification.contentIntent.send();
        Activity detail = next();
        waitForText(detail, "Tile Drift");
        // hits() joins every GAv4 log line; "&ea=" carries the event action, so both the receive
        // and the open must have been logged.
        assertTrue(hits().contains("&ea=Push Receive"));
        assertTrue(hits().contains("&ea=Push Open"));
    }

    @Test
    public void userActionReachesTheTrackerAndTheAppEventsLogger() {
        // Debug mode plus app-events logging make the Facebook SDK write its events to the log,
        // where ShadowLog sees them under the FacebookSDK.AppEvents tag.
        FacebookSdk.setIsDebugEnabled(true);
        FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
        Activity main = launch();
        // Clearing after launch leaves only what the menu click and its aftermath logged.
        ShadowLog.clear();
        shadowOf(main).clickMenuItem(R.id.action_random);
        waitFor("the random app", () -> shadowOf(app()).peekNextStartedActivity() != null);
        assertTrue(hits().contains("&ea=Random Click"));
        assertTrue(ShadowLog.getLogsForTag("FacebookSDK.AppEvents").stream().anyMatch(l -> l.msg.contains("Random Click")));
    }

    // Rules

    @Test
    public void uriHelperMapsEachPushTypeToItsScreen() throws Exception {
        // An app push resolves id 101 to Tile Drift; an unknown id such as 999 yields null rather
        // than an exception.
        Intent app = UriHelper.createIntent(app(), push("{\"uri\":\"curated://notification/app?id=101\"}"));
        assertEquals(DetailActivity.class.getName(), app.getComponent().getClassName());
        assertEquals("Tile Drift", ((App) app.getParcelableExtra("KEY_ITEM")).getAppName());
        assertTrue(app.hasExtra("KEY_PUSH_NOTIFICATION"));
        assertNull(UriHelper.createIntent(app(), push("{\"type\":\"app\",\"uri\":\"curated://notification/app?id=999\"}")));

        Intent filter = UriHelper.createIntent(app(), push("{\"title\":\"Puzzles\",\"uri\":\"curated://notification/filter?tags=1\"}"));
        assertEquals(ListActivity.class.getName(), filter.getComponent().getClassName());
        // KEY_URL keeps the part after the scheme and host, query included, while the title comes
        // from the push.
        assertEquals("filter?tags=1", filter.getStringExtra("KEY_URL"));
        assertEquals("Puzzles", filter.getStringExtra("KEY_TITLE"));

        Intent update = UriHelper.createIntent(app(), push("{\"type\":\"update\"}"));
        assertEquals("market://details?id=" + app().getPackageName(), update.getDataString());

        // A push naming no screen gives no intent: PushService and the splash screen catch this.
        assertThrows(Exception.class, () -> UriHelper.createIntent(app(), push("{\"message\":\"no type\"}")));

        // Links with the open host reach the same app lookup; id 102 is Rocket Alley, and the news
        // path throws.
        Intent link = UriHelper.createIntentFromUri(app(), Uri.parse("curated://open/app?id=102"));
        assertEquals("Rocket Alley", ((App) link.getParcelableExtra("KEY_ITEM")).getAppName());
        assertThrows(Exception.class, () -> UriHelper.createIntentFromUri(app(), Uri.parse("curated://open/news")));
    }

    @Test
    public void dependencyWaitsForItsDependenciesPropagatesFailureAndRunsOnce() {
        List<Object> told = new ArrayList<>();
        Step gcm = new Step(null);
        Step device = new Step((o, result) -> told.add(result), gcm);
        // device needs gcm, so asking device first starts gcm and leaves device waiting: gcm.runs
        // 1, device.runs 0.
        device.ensureResolved();
        assertEquals(1, gcm.runs);
        assertEquals(0, device.runs);

        // gcm failing passes false on to device's observer without device ever running.
        gcm.finish(false);
        assertEquals(List.of(false), told);

        // Asking again restarts gcm (runs 2); its success then runs device once, and device's
        // success reports true.
        device.ensureResolved();
        gcm.finish(true);
        assertEquals(2, gcm.runs);
        assertEquals(1, device.runs);
        device.finish(true);
        assertEquals(List.of(false, true), told);

        Step parse = new Step(null, gcm);
        // gcm is already satisfied, so parse runs at once without a third gcm run, and the
        // satisfied device does not run again.
        parse.ensureResolved();
        device.ensureResolved();
        assertEquals(1, parse.runs);
        assertEquals(2, gcm.runs);
        assertEquals(1, device.runs);

        // A dependent that did not ask for the shared step is neither started nor told when it ends.
        Step shared = new Step(null);
        Step waiting = new Step(null, shared);
        Step other = new Step((o, result) -> told.add(result), shared);
        // waiting's ensureResolved starts shared; shared's failure and later success reach only
        // waiting, so other never runs and told stays [false, true].
        waiting.ensureResolved();
        shared.finish(false);
        waiting.ensureResolved();
        shared.finish(true);
        assertEquals(1, waiting.runs);
        assertEquals(0, other.runs);
        assertEquals(List.of(false, true), told);
    }

    @Test
    public void adTrackerRequeuesEventsWhenTheUploadFails() throws Exception {
        Advert advert = new Advert();
        advert.advertId = "campaign-9";
        AlarmManager alarms = (AlarmManager) app().getSystemService(Context.ALARM_SERVICE);
        // With the server down the upload must fail; finally restarts it because it is only
        // started once per class.
        StubServer.stop();
        try {
            AdTracker.getInstance().trackEvent(AdTracker.Event.CLICK, advert);
            AdTracker.getInstance().forceFlush();
            // The retry shows up as a scheduled alarm whose PendingIntent targets a class ending
            // in AdAnalyticsService.
            waitFor("the upload's retry", () -> shadowOf(alarms).getScheduledAlarms().stream().anyMatch(a ->
                    shadowOf(a.operation).getSavedIntent().getComponent().getClassName().endsWith("AdAnalyticsService")));
        } finally {
            StubServer.start(StubServer.PORT);
        }
        AdTracker.getInstance().forceFlush();
        // equals, not contains: the re-queued click must reach the server exactly once.
        waitFor("the re-queued event at the server", () -> events("campaign-9").equals(List.of("click")));
    }

    @Test
    public void annoySaysYesAtTheFirstThresholdThenEveryRepeat() {
        List<Boolean> answers = new ArrayList<>();
        // Each Annoy.init counts one use; with first threshold 2 and repeat 3 the answer is yes at
        // uses 2, 5 and 8.
        for (int use = 1; use <= 8; use++) {
            Annoy.init();
            answers.add(Annoy.forKey("TEST").setFirstThreshold(2).setRepeatThreshold(3).shouldAnnoy());
        }
        assertEquals(Arrays.asList(false, true, false, false, true, false, false, true), answers);
        // Asking again without init counts no new use, so at use 8, already answered, it says no.
        assertFalse(Annoy.forKey("TEST").setFirstThreshold(2).setRepeatThreshold(3).shouldAnnoy());
        // A fresh key with first threshold 8 says yes at the current use count of 8.
        assertTrue(Annoy.forKey("OTHER").setFirstThreshold(8).setRepeatThreshold(3).shouldAnnoy());
    }

    @Test
    public void teasersFollowTheirThresholdsAndAdvertsComeBeforeAlternativeAds() {
        usesSoFar(5);
        AppAdapter adapter = new AppAdapter(app(), new ArrayList<>());
        // At five uses each due teaser is handed out once, invite then rate then subscribe, and
        // then null.
        assertEquals(Arrays.asList(Teaser.INVITE, Teaser.RATE, Teaser.SUBSCRIBE, null),
                Arrays.asList(adapter.takeTeaser(), adapter.takeTeaser(), adapter.takeTeaser(), adapter.takeTeaser()));
        // A new adapter gets none, so taking a teaser is remembered beyond the adapter that took
        // it.
        assertNull(new AppAdapter(app(), new ArrayList<>()).takeTeaser());
        RatePrompt.getInstance().promptRate(app());
        Settings.getInstance().setSubscribed(true);
        usesSoFar(20);
        adapter = new AppAdapter(app(), new ArrayList<>());
        // After the rate prompt and with a subscription, twenty uses bring back only the invite.
        assertEquals(Arrays.asList(Teaser.INVITE, null), Arrays.asList(adapter.takeTeaser(), adapter.takeTeaser()));

        // A tag's list puts one advert, else one alternative ad, at the top of each new page.
        waitFor("the server config", () -> Settings.getInstance().getConfig() != null);
        AdManager ads = AdManager.getInstance();
        // Of the server's two adverts one stays queued, and with refetching off the queue then runs dry.
        waitFor("the adverts", () -> ads.pollAdvert() != null);
        ads.setEnabled(false);
        // Fetched synchronously to get the tag whose list is opened next.
        App tile = Api.getApiService().getAppSync(101);
        Activity tags = start(new Intent(app(), ListActivity.class).putExtra("KEY_TAG", tile.getTags().get(0)));
        RecyclerView list = tags.findViewById(R.id.item_list);
        AppListFragment fragment = (AppListFragment) tags.getFragmentManager().findFragmentById(R.id.content);
        waitFor("the tag's apps", () -> items(list).size() == 4);
        assertTrue(items(list).get(0) instanceof Advert);
        // Each poll feeds a one-app page through onNext until the empty advert queue yields an
        // alternative ad.
        waitFor("an alternative ad", () -> {
            fragment.onNext(List.of(tile));
            return items(list).stream().anyMatch(AltAdvert.class::isInstance);
        });
        // Second from last: the alternative ad heads the newest page and its single app follows
        // it.
        assertTrue(items(list).get(items(list).size() - 2) instanceof AltAdvert);
        int size = items(list).size();
        // An empty page adds nothing, not even an ad.
        fragment.onNext(List.of());
        assertEquals(size, items(list).size());
    }

    /** A setup step whose work the test finishes. */
    static class Step extends Dependency {
        /**
         * Counts performResolve calls.
         */
        int runs;

        Step(Observer observer, Dependency... needs) {
            super(observer);
            for (Dependency need : needs) {
                // Adding itself as observer lets the need's markSatisfied or markUnsatisfied reach
                // this step.
                dependencies.add(need);
                need.addObserver(this);
            }
        }

        @Override
        protected boolean checkInitialState() {
            // Every Step starts unresolved, so ensureResolved always goes on to resolution instead
            // of counting it as done.
            return false;
        }

        @Override
        protected void performResolve() {
            // Only counts; the step stays pending until the test calls finish.
            runs++;
        }

        void finish(boolean ok) {
            if (ok) markSatisfied();
            else markUnsatisfied();
        }
    }

    private static void usesSoFar(int uses) {
        // commit writes synchronously, so the count is stored before the app or an adapter reads
        // it.
        app().getSharedPreferences("annoy", Context.MODE_PRIVATE).edit().putInt("KEY_USES", uses).commit();
    }

    private static RecyclerView appsList(Activity main) {
        // Exact class comparison, so fragments of subclasses of AppListFragment are skipped.
        for (Fragment fragment : main.getFragmentManager().getFragments())
            if (fragment.getClass() == AppListFragment.class) return fragment.getView().findViewById(R.id.item_list);
        throw new AssertionError("No apps list");
    }

    private static List<ListItem> items(RecyclerView list) {
        // The adapter's own list, so each call sees its current contents.
        return ((AppAdapter) list.getAdapter()).items;
    }

    private static PushNotification push(String json) throws Exception {
        return new ObjectMapper().readValue(json, PushNotification.class);
    }

    private static String hits() {
        return ShadowLog.getLogsForTag("GAv4").stream().map(log -> log.msg).collect(Collectors.joining("\n"));
    }

    /** The events the server got for a campaign, in order. */
    private static List<String> events(String campaign) {
        List<String> events = new ArrayList<>();
        // Events are copied into an array before the loop; one lacking a campaign_id reads as
        // empty text and so matches no campaign given here.
        for (JsonNode event : StubServer.adEvents.toArray(new JsonNode[0]))
            if (campaign.equals(event.path("campaign_id").asText())) events.add(event.path("event").asText());
        return events;
    }
}
