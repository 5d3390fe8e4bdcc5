package com.melbedor.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part for the tests: the stand-in server on loopback, the services the app starts,
 * the main looper, and what a screen shows. Singletons are cleared after each test, since the
 * next test gets a new Application.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start(StubServer.PORT);
    }

    /**
     * Robolectric's bindService hands back a null binder, on which the Facebook SDK's ad-id lookup
     * crashes; on a device the Play-services service answers it.
     */
    @Before
    public void declareDeviceServices() {
        shadowOf(app()).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
    }

    @After
    public void clearSingletons() throws Exception {
        String[][] fields = {
                {"com.melbedor.android.backend.parse.Parse", "instance"},
                {"com.melbedor.android.tracking.Events", "instance"},
                {"com.melbedor.android.tracking.advertising.AdTracker", "instance"},
                {"com.melbedor.android.tracking.advertising.AdManager", "instance"},
                {"com.melbedor.android.utils.UserApps", "instance"},
                {"com.melbedor.android.utils.User", "instance"},
                {"com.melbedor.android.utils.RatePrompt", "instance"},
                {"com.melbedor.android.utils.dependency.GcmDependency", "instance"},
                {"com.melbedor.android.utils.dependency.UpdateDependency", "instance"},
                {"com.bridavel.core.utils.BaseSettings", "instance"},
                {"de.greenrobot.event.EventBus", "defaultInstance"},
        };
        for (String[] field : fields) {
            java.lang.reflect.Field f = Class.forName(field[0]).getDeclaredField(field[1]);
            f.setAccessible(true);
            f.set(null, null);
        }
        timber.log.Timber.uprootAll();
    }

    /** Starts the launcher activity as Android would, from the package's launch intent. */
    public static Activity launch() {
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        return start(intent);
    }

    /** Creates, starts and shows the activity that the intent names. */
    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the next activity that the app asked to start. */
    public static Activity next() {
        Intent intent = shadowOf(app()).getNextStartedActivity();
        if (intent == null) throw new AssertionError("No activity was started");
        return start(intent);
    }

    public static android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Runs the app's services that were started, each on its own worker as an IntentService does.
     * Intents for other apps' services are left to them.
     */
    @SuppressWarnings("unchecked")
    public static void runStartedServices() {
        Intent intent;
        while ((intent = shadowOf(app()).getNextStartedService()) != null) {
            if (intent.getComponent() == null) continue;
            try {
                Class<? extends android.app.Service> type = (Class<? extends android.app.Service>) Class.forName(intent.getComponent().getClassName());
                Robolectric.buildService(type, intent).create().startCommand(0, 1);
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets the main looper, the network and the started services run until the condition holds. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("Timed out waiting for " + what);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the started services and lets a frame's worth of time pass on the main looper. */
    public static void idle() {
        runStartedServices();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
    }

    /** Waits until the activity shows the text. */
    public static void waitForText(Activity activity, String text) {
        waitFor("\"" + text + "\" in " + texts(activity), () -> texts(activity).contains(text));
    }

    /** The texts of the activity's window that are on screen, top to bottom. */
    public static List<String> texts(Activity activity) {
        List<TextView> views = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), views);
        views.sort((a, b) -> Integer.compare(top(a), top(b)));
        List<String> texts = new ArrayList<>();
        for (TextView view : views) texts.add(view.getText().toString());
        return texts;
    }

    private static void collect(View view, List<TextView> views) {
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new android.graphics.Rect())) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) views.add((TextView) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), views);
        }
    }

    private static int top(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location[1];
    }
}
