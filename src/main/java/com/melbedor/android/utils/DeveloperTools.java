package com.melbedor.android.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.melbedor.android.R;
import com.melbedor.android.backend.parse.Parse;
import com.melbedor.android.push.PushService;

/**
 * The developer menu: shows this device's registration values and can send it a test push.
 */
public class DeveloperTools {

    /**
     * The test push opens the update screen, so it needs no data from the server.
     */
    private static final String TEST_PUSH_DATA = "{\"id\":0,\"title\":\"Test push\","
            + "\"message\":\"A test push from the developer menu.\","
            + "\"uri\":\"curated://notification/update\"}";

    public static void showDialog(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.utils_dev_tools_title)
                .setMessage(activity.getString(R.string.utils_dev_tools_values,
                        Settings.getInstance().getGcmId(),
                        Settings.getInstance().getUuid(),
                        Parse.getInstance().getInstallationId()))
                .setPositiveButton(R.string.utils_dev_tools_test_push, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sendTestPush(activity);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * The DEBUG extra makes PushService handle the data as a GCM message.
     */
    private static void sendTestPush(Activity activity) {
        Intent intent = new Intent(activity, PushService.class);
        intent.putExtra("DEBUG", true);
        intent.putExtra("data", TEST_PUSH_DATA);
        activity.startService(intent);
    }
}
