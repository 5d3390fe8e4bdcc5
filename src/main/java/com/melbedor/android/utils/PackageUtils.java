package com.melbedor.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.melbedor.android.R;
import com.melbedor.android.model.Advert;
import com.melbedor.android.model.App;
import com.melbedor.android.tracking.Events;

public class PackageUtils {

    /**
     * "Open" when the app is installed, otherwise "Install" for a free app or its price.
     */
    public static String getButtonLabel(Context context, App app) {
        if (isInstalled(context, app))
            return context.getString(R.string.utils_button_open);
        return app.isFree() ? context.getString(R.string.utils_button_install) : app.getPriceString();
    }

    public static boolean isInstalled(Context context, App app) {
        try {
            context.getPackageManager().getPackageInfo(app.getAppPackage(), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Starts the app's launcher activity; an app without one is not started.
     */
    public static void launchApp(Context context, App app) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(app.getAppPackage());
        if (intent != null)
            context.startActivity(intent);
    }

    /**
     * Tracks the clickout, with the advert the app was reached from (or null), then opens the
     * app's store page.
     */
    public static void openInPlayStore(Activity activity, App app, Advert advert) {
        Events.trackClickout(app, advert);
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + app.getAppPackage())));
    }
}
