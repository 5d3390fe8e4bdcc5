/*
 * Pushes the user's channel selection to the Parse installation already registered for this
 * device. startUpdate cancels any pending alarm for this service and starts it at once. handleWork
 * then reads the channels from the user preferences and sends a PUT addressed by the objectId that
 * ParseRegisterService stored.
 */
package com.melbedor.android.backend.parse;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.ResultReceiver;

import com.melbedor.android.Application;
import com.melbedor.android.ui.fragment.SettingsFragment;
import com.melbedor.android.utils.BackoffIntentService;
import com.melbedor.android.utils.UserPreferences;

import timber.log.Timber;

public class ParseUpdateService extends BackoffIntentService {

    static {
        // This request code is what startUpdate uses to build the PendingIntent it cancels.
        requestCode = 1002;
    }

    public ParseUpdateService() {
        super(ParseUpdateService.class.getSimpleName());
    }

    @Override
    protected void handleWork(Intent intent) throws Exception {
        SharedPreferences settings = SettingsFragment.getUserPreferences(Application.getInstance());
        UserPreferences userPreferences = new UserPreferences(settings);

        ParseApiService parseService = ParseApi.getApiService();
        // The objectId comes from Parse; if no registration has stored one yet, it is null.
        parseService.updateInstallation(
                ParseInstallation.createForUpdate(getApplicationContext(), userPreferences.getChannels()),
                Parse.getInstance().getInstallationId());

        Timber.d("Successfully updated Parse Installation");
    }

    public static void startUpdate(ResultReceiver receiver) {
        Intent updateParseIntent = new Intent(Application.getInstance(), ParseUpdateService.class);

        // Cancel any pending update service
        AlarmManager alarmManager = (AlarmManager) Application.getInstance().getSystemService(Context.ALARM_SERVICE);
        // PendingIntent matching ignores extras, so this intent, built before the receiver extra
        // is added, matches the pending one by component and request code.
        alarmManager.cancel(
                PendingIntent.getService(Application.getInstance(),
                        ParseUpdateService.requestCode,
                        updateParseIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT)
        );

        updateParseIntent.putExtra(KEY_RESULT_RECEIVER, receiver);
        Application.getInstance().startService(updateParseIntent);
    }
}
