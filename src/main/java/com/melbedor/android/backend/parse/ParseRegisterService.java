/*
 * Registers this device as a Parse installation: handleWork posts a registration body without
 * channels and stores the returned objectId through Parse, where ParseUpdateService later reads it
 * to address its update. Exceptions from the call are not caught here and leave handleWork before
 * anything is stored.
 */
package com.melbedor.android.backend.parse;

import android.content.Intent;

import com.melbedor.android.utils.BackoffIntentService;

import timber.log.Timber;

public class ParseRegisterService extends BackoffIntentService {

    static {
        requestCode = 1001;
    }

    public ParseRegisterService() {
        super(ParseRegisterService.class.getSimpleName());
    }

    @Override
    protected void handleWork(Intent intent) throws Exception {
        ParseApiService parseService = ParseApi.getApiService();
        ParseInstallation.ParseResponse response =
                parseService.createInstallation(ParseInstallation.createForRegistration(getApplicationContext(), null));
        Parse.getInstance().setInstallationId(response.getObjectId());
        Timber.d("Successfully registered to Parse: " + response.getObjectId());
    }

}
