/*
 * Builds and caches one Retrofit service for the Parse REST endpoints. The endpoint comes from the
 * push_base_url string resource. A Jackson converter maps request and response bodies, and
 * AuthRequestInterceptor adds the Parse application id and REST key headers to every request the
 * service sends.
 */
package com.melbedor.android.backend.parse;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.melbedor.android.Application;
import com.melbedor.android.R;
import com.bridavel.core.utils.JacksonConverter;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;

public class ParseApi {

    private static ParseApiService service = null;

    /**
     * Obtain a service instance for HTTP communication with the Parse backend.
     * Currently registers a GCM client id to receive push notifications.
     *
     * @return Service instance
     */
    public static ParseApiService getApiService() {
        // The adapter is built only on the first call and the cached service is reused afterwards,
        // so a changed endpoint or header takes effect only in a new process.
        if (service == null) {
            RestAdapter restAdapter = new RestAdapter.Builder()
                    .setEndpoint(Application.getInstance().getString(R.string.push_base_url))
                    .setRequestInterceptor(new AuthRequestInterceptor())
                    .setConverter(new JacksonConverter(new ObjectMapper()))
                    .build();

            service = restAdapter.create(ParseApiService.class);
        }

        return service;
    }

    static class AuthRequestInterceptor implements RequestInterceptor {
        @Override
        public void intercept(RequestFacade request) {
            request.addHeader("X-Parse-Application-Id", "YOUR_PARSE_APPLICATION_ID");
            request.addHeader("X-Parse-REST-API-Key", "YOUR_PARSE_REST_API_KEY");
        }
    }
}
