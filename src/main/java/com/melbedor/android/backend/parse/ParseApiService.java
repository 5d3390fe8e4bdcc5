package com.melbedor.android.backend.parse;

import retrofit.http.Body;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;

/**
 * Interface for Parse.com Push API commands.
 * Used to handle push notification registration and preferences communication.
 */
public interface ParseApiService {

    /**
     * Both methods return values, so Retrofit runs them synchronously and they block the calling
     * thread.
     */
    @POST("/1/installations")
    ParseInstallation.ParseResponse createInstallation(@Body ParseInstallation installation);

    /**
     * objectId is the value ParseRegisterService stored after createInstallation.
     */
    @PUT("/1/installations/{objectId}")
    Object updateInstallation(@Body ParseInstallation installation, @Path("objectId") String objectId);
}
