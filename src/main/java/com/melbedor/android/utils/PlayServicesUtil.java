package com.melbedor.android.utils;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.melbedor.android.Application;

public class PlayServicesUtil {

    /**
     * True when Google Play services can be used on this device.
     */
    public static boolean isAvailable() {
        return GooglePlayServicesUtil.isGooglePlayServicesAvailable(Application.getInstance()) == ConnectionResult.SUCCESS;
    }
}
