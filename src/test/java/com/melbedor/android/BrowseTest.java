package com.melbedor.android;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridavel.core.adapter.SimpleRecyclerAdapter;
import com.bridavel.core.utils.FontManager;
import com.melbedor.android.model.App;
import com.melbedor.android.ui.activity.BaseToolbarActivity;
import com.melbedor.android.ui.activity.DetailActivity;
import com.melbedor.android.ui.activity.ListActivity;
import com.melbedor.android.ui.activity.MainActivity;
import com.melbedor.android.ui.activity.ScreenshotsActivity;
import com.melbedor.android.ui.fragment.DetailFragment;
import com.melbedor.android.ui.view.TextViewFonted;
import com.melbedor.android.utils.Settings;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Browsing: the start, the tabs, the detail, the screenshots, the random app and deep links, then
 * the paging rules the lists rest on.
 */

public class BrowseTest extends AppTest {

    private static final List<String> ALL_APPS = List.of("Tile Drift", "Rocket Alley", "Kingdom Ledger",
            "Pixel Pilot", "Word Orchard", "Siege Cards", "Neon Maze");
    private static final String LOAD_FAILED = "Could not load this. Tap to try again.";

    /** The launcher shows the main screen with its tabs; start-up fetched the config into Settings. */
    @Test
    public void appStartShowsTheTabsAndFetchesTheConfig() {
        Activity main = launch();
        assertTrue(main instanceof MainActivity);
        TabLayout tabs = main.findViewById(R.id.tabs);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) titles.add(tabs.getTabAt(i).getText().toString());
        assertEquals(List.of("Apps", "New", "Tags", "News", "Profile"), titles);
        waitFor("the config", () -> Settings.getInstance().getConfig() != null);
        assertTrue(Settings.getInstance().getConfig().hasAdverts());
    }

    /** The Apps tab shows page 1, a row tap opens its detail, scrolling to the end loads page 2. */
    @Test
    public void appsTabOpensTheTappedAppAndLoadsTheNextPageOnScroll() {
        Activity main = launch();
        RecyclerView list = tab(main, 0);
        waitFor("page 1", () -> rows(list).contains("Rocket Alley"));
        tap(list, "Rocket Alley");
        assertDetailShows(next(), "Rocket Alley");
        waitFor("page 2", () -> scrollToEnd(list) && apps(list).contains("Pixel Pilot"));
        assertEquals(ALL_APPS.subList(0, 6), apps(list).subList(0, 6));
    }

    /** The New tab lists the newest apps first; leaving it mid-page loads that page on return. */
    @Test
    public void newTabListsTheNewestFirst() throws Exception {
        Activity main = launch();
        RecyclerView list = tab(main, 1);
        waitFor("the newest apps", () -> rows(list).size() >= 3);
        assertEquals(List.of("Neon Maze", "Pixel Pilot", "Word Orchard"), rows(list).subList(0, 3));

        // Binding the last row asks for the next page; the tab's view goes before the answer comes.
        waitFor("the pages that fit", () -> !(boolean) field(list.getAdapter(), "loading"));
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(3, false);
        Thread.sleep(500);
        idle();
        // Back on the tab, that page is asked for again.
        RecyclerView back = tab(main, 1);
        waitFor("the next page", () -> scrollToEnd(back) && apps(back).contains("Kingdom Ledger"));
    }

    /** Tags grouped by type under headers; a tag tap lists its apps under the tag's name. */
    @Test
    public void tagsTabGroupsTagsAndATapListsTheTagsApps() {
        RecyclerView list = tab(launch(), 2);
        waitFor("the tags", () -> rows(list).contains("More tags"));
        assertEquals(List.of("Categories", "Puzzle", "Action", "Strategy", "More tags", "Local co-op"),
                rows(list).subList(0, 6));
        tap(list, "Action");
        Activity tagList = next();
        assertTrue(tagList instanceof ListActivity);
        assertEquals("Action", tagList.getTitle().toString());
        RecyclerView apps = tagList.findViewById(R.id.item_list);
        waitFor("the tag's apps", () -> apps(apps).size() == 3);
        assertEquals(List.of("Rocket Alley", "Pixel Pilot", "Neon Maze"), apps(apps));
    }

    /** The News tab shows news and app news; tapping app news opens that app. */
    @Test
    public void newsTabShowsNewsAndAppNewsOpensTheApp() {
        RecyclerView list = tab(launch(), 3);
        waitFor("the news", () -> rows(list).size() >= 2);
        assertEquals(List.of("Spring picks are in", "Pixel Pilot lands"), rows(list).subList(0, 2));
        tap(list, "Pixel Pilot lands");
        assertDetailShows(next(), "Pixel Pilot");
    }

    /** The detail shows the app, fetches a fresh copy, and a tag tap opens the tag's list. */
    @Test
    public void detailShowsTheAppAndATagTapOpensItsList() {
        Activity detail = openDetail("Tile Drift");
        for (String text : List.of("Calm, clever and endlessly replayable.", "Install", "4.6",
                "No in-app purchases", "Offline", "No Controller Support", "Puzzle")) {
            assertNotNull(text + " shown", find(detail.getWindow().getDecorView(), text));
        }
        RecyclerView screenshots = detail.findViewById(R.id.detail_screenshots);
        assertEquals(2, screenshots.getAdapter().getItemCount());
        Fragment fragment = detail.getFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DetailFragment).findFirst().get();
        App given = detail.getIntent().getParcelableExtra("KEY_ITEM");
        waitFor("the fresh copy", () -> field(fragment, "app") != given);
        assertEquals(101L, ((App) field(fragment, "app")).getId());
        // The toolbar ends in the icon's own colour, which Palette keeps to five bits a channel.
        ImageView icon = (ImageView) field(fragment, "image");
        View toolbar = ((BaseToolbarActivity) detail).getToolbar();
        waitFor("the icon's colour", () -> icon.getDrawable() instanceof BitmapDrawable
                && toolbar.getBackground() instanceof ColorDrawable
                && (((ColorDrawable) toolbar.getBackground()).getColor() | 0x070707)
                        == (((BitmapDrawable) icon.getDrawable()).getBitmap().getPixel(0, 0) | 0x070707));

        tap(detail.findViewById(R.id.detail_tags), "Puzzle");
        Activity tagList = next();
        assertTrue(tagList instanceof ListActivity);
        assertEquals("Puzzle", tagList.getTitle().toString());
    }

    /** A screenshot tap opens the viewer at that screenshot. */
    @Test
    public void screenshotTapOpensTheViewerAtThatPosition() {
        Activity detail = openDetail("Tile Drift");
        RecyclerView screenshots = detail.findViewById(R.id.detail_screenshots);
        screenshots.findViewHolderForAdapterPosition(1).itemView.performClick();
        Activity viewer = next();
        assertTrue(viewer instanceof ScreenshotsActivity);
        ViewPager pager = viewer.findViewById(R.id.viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
    }

    /** The toolbar's random action opens the detail of some app. */
    @Test
    public void randomActionOpensAnAppsDetail() {
        Activity main = launch();
        shadowOf(main).clickMenuItem(R.id.action_random);
        waitFor("a detail", () -> shadowOf(app()).peekNextStartedActivity() != null);
        Activity detail = next();
        assertTrue(detail instanceof DetailActivity);
        assertTrue(texts(detail).toString(), texts(detail).stream().anyMatch(ALL_APPS::contains));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Random app: a failure dismisses the progress and says so, telling offline apart. */
    @Test
    public void randomActionFailureSaysWhy() throws Exception {
        Activity main = launch();
        StubServer.stop();
        try {
            shadowOf(main).clickMenuItem(R.id.action_random);
            waitFor("the error toast", () -> ShadowToast.getLatestToast() != null);
            assertEquals(app().getString(R.string.toast_error_generic_try_again), ShadowToast.getTextOfLatestToast());
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            StubServer.start(StubServer.PORT);
        }
    }

    /** An app link opens that app over the main screen; a bad link shows the retry text. */
    @Test
    public void deepLinkOpensTheAppOverTheMainScreenAndABadOneOffersRetry() {
        Activity opened = start(link("curated://notification/app?id=103"));
        waitFor("the app's screens", () -> shadowOf(app()).peekNextStartedActivity() != null);
        assertTrue("the splash leaves once it has started them", opened.isFinishing());
        // The last one started comes first, so the detail is the one on top.
        assertDetailShows(next(), "Kingdom Ledger");
        assertTrue(next() instanceof MainActivity);

        // An error the app leaves unhandled on the main thread would end it on a device.
        Thread main = Thread.currentThread();
        Thread.UncaughtExceptionHandler host = main.getUncaughtExceptionHandler();
        main.setUncaughtExceptionHandler((thread, e) -> { throw new AssertionError("The app crashed", e); });
        try {
            Activity splash = start(link("curated://notification/app?id=999"));
            waitForText(splash, LOAD_FAILED);
            assertNull(shadowOf(app()).getNextStartedActivity());
            assertFalse(splash.isFinishing());
        } finally {
            main.setUncaughtExceptionHandler(host);
        }
    }

    /** Paging: page n+1 only after page n arrived, and the 404 after the last page ends loading quietly. */
    @Test
    public void pagingStopsAtThe404() {
        Activity main = launch();
        RecyclerView list = tab(main, 0);
        Fragment fragment = main.getFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":0");
        waitFor("the 404 end", () -> scrollToEnd(list) && !(boolean) field(list.getAdapter(), "hasMore"));
        assertEquals(ALL_APPS, apps(list));
        assertEquals(4, field(fragment, "page"));
        View page = fragment.getView();
        scrollToEnd(list);
        idle();
        assertEquals(View.GONE, page.findViewById(R.id.loading_spinner).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.loading_failed_text).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.info_text).getVisibility());
    }

    /** Paging: a failure with nothing shown replaces the list by the error text; its tap loads page 1 again. */
    @Test
    public void loadErrorWithNothingShownOffersRetryOfTheSamePage() throws Exception {
        RecyclerView list;
        StubServer.stop();
        try {
            Activity main = launch();
            list = tab(main, 0);
            waitForText(main, LOAD_FAILED);
            assertEquals(View.GONE, list.getVisibility());
        } finally {
            StubServer.start(StubServer.PORT);
        }
        View page = (View) list.getParent();
        tap(page, LOAD_FAILED);
        waitFor("page 1 again", () -> rows(list).contains("Tile Drift"));
        assertEquals(View.GONE, page.findViewById(R.id.info_text).getVisibility());
    }

    /** The detail's failed fetch says "no connection" offline and "could not load" online. */
    @Test
    public void detailErrorToastTellsOfflineFromAFailedLoad() throws Exception {
        RecyclerView list = tab(launch(), 0);
        waitFor("page 1", () -> rows(list).contains("Tile Drift"));
        StubServer.stop();
        try {
            tap(list, "Tile Drift");
            next();
            waitFor("the error toast", () -> ShadowToast.getLatestToast() != null);
            assertEquals(app().getString(R.string.toast_error_loading_data), ShadowToast.getTextOfLatestToast());
            ShadowToast.reset();
            shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
            tap(list, "Rocket Alley");
            next();
            waitFor("the offline toast", () -> ShadowToast.getLatestToast() != null);
            assertEquals(app().getString(R.string.toast_error_no_connection), ShadowToast.getTextOfLatestToast());
        } finally {
            StubServer.start(StubServer.PORT);
        }
    }

    /** Fonted text takes its bold font for bold text and its regular font otherwise. */
    @Test
    public void fontedTextUsesTheBoldFontForBoldText() {
        TextViewFonted text = new TextViewFonted(app());
        text.setTypeface(null, Typeface.BOLD);
        assertEquals(Typeface.create(FontManager.getTypeface(app(), "Lato-Regular.ttf"), Typeface.BOLD), text.getTypeface());
        text.setTypeface(null, Typeface.NORMAL);
        assertEquals(FontManager.getTypeface(app(), "Lato-Light.ttf"), text.getTypeface());
    }

    private static Intent link(String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        android.content.pm.ActivityInfo target = app().getPackageManager().resolveActivity(intent, 0).activityInfo;
        intent.setClassName(target.packageName, target.name);
        return intent;
    }

    /** Launches the app and taps the app's row in the Apps tab. */
    private static Activity openDetail(String name) {
        RecyclerView list = tab(launch(), 0);
        waitFor(name, () -> rows(list).contains(name));
        tap(list, name);
        Activity detail = next();
        assertDetailShows(detail, name);
        return detail;
    }

    private static void assertDetailShows(Activity detail, String name) {
        assertTrue(detail instanceof DetailActivity);
        waitFor(name + " in the detail", () -> name.equals(((TextView) detail.findViewById(R.id.detail_title)).getText().toString()));
    }

    /** Shows the tab and returns its list. */
    private static RecyclerView tab(Activity main, int position) {
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(position);
        idle();
        Fragment page = main.getFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position);
        return page.getView().findViewById(R.id.item_list);
    }

    /** The titles of the rows on screen, top to bottom. */
    private static List<String> rows(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.item_title);
            if (title != null) titles.add(title.getText().toString());
        }
        return titles;
    }

    /** The names of the apps the list holds, in order. */
    private static List<String> apps(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (Object item : ((SimpleRecyclerAdapter<?>) list.getAdapter()).items)
            if (item instanceof App) names.add(((App) item).getAppName());
        return names;
    }

    private static boolean scrollToEnd(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        return true;
    }

    /** Taps the text shown under root, or the nearest enclosing view that takes taps. */
    private static void tap(View root, String text) {
        View view = find(root, text);
        assertNotNull(text + " shown", view);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
        idle();
    }

    /** The shown view under view with the text. */
    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (!(view instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** A field the app keeps to itself, found up the class chain. */
    private static Object field(Object owner, String name) {
        for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
            try {
                java.lang.reflect.Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(owner);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no field " + name);
    }
}
