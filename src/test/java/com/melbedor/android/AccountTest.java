package com.melbedor.android;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.melbedor.android.backend.parse.Parse;
import com.melbedor.android.model.Teaser;
import com.melbedor.android.ui.activity.AdvertisingActivity;
import com.melbedor.android.ui.activity.AppSubmissionActivity;
import com.melbedor.android.ui.activity.AuthActivity;
import com.melbedor.android.ui.activity.MainActivity;
import com.melbedor.android.ui.activity.SubscribeActivity;
import com.melbedor.android.utils.Settings;
import com.melbedor.android.utils.User;
import com.melbedor.android.utils.UserApps;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account jobs: profile tab, wishlist, hidden apps, sign-in, submission, subscription, the
 * advertise screen and the developer menu, and the rules they rest on.
 */
@Config(qualifiers = "h800dp") // the whole settings list on one screen
public class AccountTest extends AppTest {

    private static final String EMAIL = "someone@example.com";

    /** The profile header and the settings list; feedback opens a mail chooser, privacy its page, submit asks to sign in. */
    @Test
    public void profileTab() throws Exception {
        Activity main = profile(launch());
        assertTrue(texts(main).containsAll(List.of("Sign in with Google", "Game of the week", "Weekly digest",
                "Subscribe", "Submit an app", "Send feedback", "Privacy policy")));
        tap(main, "Send feedback");
        Intent chooser = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:" + main.getString(R.string.feedback_email_address), mail.getDataString());
        for (String text : List.of(chooser.getStringExtra(Intent.EXTRA_TITLE), mail.getStringExtra(Intent.EXTRA_SUBJECT))) {
            assertFalse(text, text.contains("YOUR_"));
        }
        tap(main, "Privacy policy");
        String page = shadowOf(app()).getNextStartedActivity().getDataString();
        assertEquals(main.getString(R.string.url_privacy_policy), page);
        HttpURLConnection privacy = (HttpURLConnection) new URL(page).openConnection();
        assertEquals(200, privacy.getResponseCode());
        tap(main, "Submit an app");
        assertEquals(AuthActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }

    /** The settings screen registers with the push backend; a switched channel reaches it when the screen is left. */
    @Test
    public void pushChannels() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Activity main = profile(controller.get());
        waitFor("the push installation", () -> Parse.getInstance().getInstallationId() != null);
        ObjectNode installation = StubServer.installations.get(Parse.getInstance().getInstallationId());
        tap(main, "Game of the week");
        controller.pause().stop();
        waitFor("the channel update", () -> "[\"weekly_digest\"]".equals(String.valueOf(installation.get("channels"))));
    }

    /** Signed out the wishlist asks to sign in; signed in, the detail's button adds an app the wishlist then lists. */
    @Test
    public void wishlist() {
        Activity main = launch();
        shadowOf(main).clickMenuItem(R.id.action_wishlist);
        waitForText(next(), main.getString(R.string.info_wishlist_log_in));
        signIn();
        Activity detail = detail(main, "Tile Drift");
        detail.findViewById(R.id.detail_action_button).performClick();
        assertEquals("Added to your wishlist.", ShadowToast.getTextOfLatestToast());
        waitFor("the wishlist add", () -> Settings.getInstance().getWishlist().contains(101L));
        shadowOf(main).clickMenuItem(R.id.action_wishlist);
        waitForText(next(), "Tile Drift");
    }

    /** The detail menu hides the app and the Apps list dims it; the same item shows it again. */
    @Test
    public void hideApp() {
        signIn();
        Activity detail = detail(launch(), "Tile Drift");
        shadowOf(detail).clickMenuItem(R.id.action_hide);
        waitFor("the hide", () -> Settings.getInstance().getHiddenApps().contains(101L));
        Activity list = launch();
        waitForText(list, "Rocket Alley");
        assertEquals(0.5f, row(list, "Tile Drift").getAlpha(), 0);
        assertEquals(1f, row(list, "Rocket Alley").getAlpha(), 0);
        shadowOf(detail).clickMenuItem(R.id.action_hide);
        waitFor("the unhide", () -> !Settings.getInstance().getHiddenApps().contains(101L));
    }

    /** The profile header's button signs in with the device's Google account and then shows the person. */
    @Test
    public void signInFromProfile() {
        Activity main = profile(launch());
        tap(main, "Sign in with Google");
        Activity auth = signIn(next());
        waitForText(main, EMAIL);
        assertTrue(texts(main).contains("someone"));
        assertFalse(texts(main).contains("Sign in with Google"));
        assertTrue(auth.isFinishing());
    }

    /** Settings' submit lists the installed apps; a known one is already listed, an unknown one is sent with its comment. */
    @Test
    public void submitApp() {
        install("org.example.tiledrift", "Tile Drift");
        install("org.example.newgame", "New Game");
        signIn();
        Activity main = profile(launch());
        tap(main, "Submit an app");
        Activity submission = next();
        waitForText(submission, "New Game");
        tap(submission, "Tile Drift");
        waitForToast("This app is already listed.");
        send(form(submission, "New Game"), "Plays well offline.");
        waitForToast("Thank you, your app was submitted.");
    }

    /** Submission form: an empty comment is refused, signed out asks to sign in and sends after it, a second send is already known. */
    @Test
    public void submissionChecks() {
        install("org.example.othergame", "Other Game");
        Activity submission = start(new Intent(app(), AppSubmissionActivity.class));
        waitForText(submission, "Other Game");
        Fragment form = form(submission, "Other Game");
        send(form, "");
        assertEquals("Please write a comment first.", ShadowToast.getTextOfLatestToast());
        send(form, "Fun.");
        signIn(next());
        waitForToast("Thank you, your app was submitted.");
        send(form(submission, "Other Game"), "Again.");
        waitForToast("This app is already listed.");

        // The lookup's answer comes after the screen was left and its state saved.
        install("org.example.latergame", "Later Game");
        ActivityController<AppSubmissionActivity> controller = Robolectric.buildActivity(AppSubmissionActivity.class).setup();
        waitForText(controller.get(), "Later Game");
        View row = find(controller.get().getWindow().getDecorView(), "Later Game");
        while (!row.isClickable()) row = (View) row.getParent();
        row.performClick();
        controller.pause().stop().saveInstanceState(new Bundle());
        waitFor("the form", () -> controller.get().getFragmentManager().findFragmentById(R.id.content)
                instanceof com.melbedor.android.ui.fragment.SubmitAppFragment);
    }

    /** UserApps: a wishlist change shows at once and is stored once the server takes it, both ways. */
    @Test
    public void wishlistChangesShowAtOnceAndAreStoredWhenTaken() {
        signIn();
        View button = detail(launch(), "Tile Drift").findViewById(R.id.detail_action_button);
        button.performClick();
        assertTrue(UserApps.getInstance().isWishlisted(101));
        waitFor("the add stored", () -> Settings.getInstance().getWishlist().contains(101L));
        button.performClick();
        assertFalse(UserApps.getInstance().isWishlisted(101));
        waitFor("the removal stored", () -> !Settings.getInstance().getWishlist().contains(101L));
    }

    /** The subscribe item opens the subscription screen; subscribing stays unpaid. */
    @Test
    public void subscribeStaysUnpaid() {
        Activity main = profile(launch());
        tap(main, "Subscribe");
        Activity subscribe = next();
        assertEquals(SubscribeActivity.class, subscribe.getClass());
        subscribe.findViewById(R.id.button_subscribe).performClick();
        idle();
        assertFalse(Settings.getInstance().isSubscribed());
        assertFalse(subscribe.isFinishing());
        assertNotEquals("Thank you for subscribing!", ShadowToast.getTextOfLatestToast());
    }

    /** The advertise teaser opens the advertise screen. */
    @Test
    public void advertiseScreen() {
        Activity main = launch();
        Teaser.ADVERTISE.getClickListener().onClick(new View(main));
        Activity advertising = next();
        assertEquals(AdvertisingActivity.class, advertising.getClass());
        assertTrue(texts(advertising).containsAll(List.of(main.getString(R.string.advertising_info), "Select your app")));
    }

    /** The developer menu shows this device's registration values. */
    @Test
    public void developerMenu() {
        Activity main = launch();
        waitFor("the device registration", () -> Settings.getInstance().getUuid() != null);
        shadowOf(main).clickMenuItem(R.id.action_dev_menu);
        String message = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        assertTrue(message, message.contains(Settings.getInstance().getGcmId()) && message.contains(Settings.getInstance().getUuid()));
    }

    /** Signs in as a user does: a Google account on the device, then the sign-in screen's button. */
    private static Activity signIn(Activity auth) {
        shadowOf(AccountManager.get(app())).addAccount(new Account(EMAIL, "com.google"));
        auth.findViewById(R.id.button_google).performClick();
        waitFor("the sign-in", () -> User.getInstance().isLoggedIn());
        return auth;
    }

    private static void signIn() {
        signIn(start(new Intent(app(), AuthActivity.class)));
    }

    /** Shows the Profile tab, the last one. */
    private static Activity profile(Activity main) {
        ViewPager pager = main.findViewById(R.id.viewpager);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        waitForText(main, "Send feedback");
        return main;
    }

    /** Opens the app's detail from its row in the list. */
    private static Activity detail(Activity list, String name) {
        waitForText(list, name);
        tap(list, name);
        return next();
    }

    /** Installs a user app with this label. */
    private static void install(String packageName, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app().getPackageManager()).installPackage(info);
    }

    /** Taps the installed app and waits for the submission form. */
    private static Fragment form(Activity submission, String name) {
        tap(submission, name);
        waitFor("the submission form", () -> submission.getFragmentManager().findFragmentById(R.id.content)
                instanceof com.melbedor.android.ui.fragment.SubmitAppFragment);
        return submission.getFragmentManager().findFragmentById(R.id.content);
    }

    private static void send(Fragment form, String comment) {
        ((EditText) form.getView().findViewById(R.id.submission_comment)).setText(comment);
        form.getView().findViewById(R.id.action_button).performClick();
        idle();
    }

    private static void waitForToast(String text) {
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The list row that shows the text. */
    private static View row(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        while (view.getId() != R.id.item_layout) view = (View) view.getParent();
        return view;
    }

    /** Taps the text on screen: its clickable view, or its row in a list. */
    private static void tap(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        if (view == null) throw new AssertionError("No \"" + text + "\" in " + texts(activity));
        while (!view.isClickable() && !(view.getParent() instanceof AdapterView)) view = (View) view.getParent();
        if (view.isClickable()) {
            view.performClick();
        } else {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        }
        idle();
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new android.graphics.Rect())) return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
