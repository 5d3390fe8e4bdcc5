package com.melbedor.android.backend;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.melbedor.android.Application;
import com.melbedor.android.R;
import com.melbedor.android.utils.User;
import com.bridavel.core.utils.JacksonConverter;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;

public class Api {

    /**
     * Built lazily on the first call and reused for every later call.
     */
    private static ApiService service = null;

    /**
     * Obtain a service instance for HTTP communication with the app's backend, whose base URL is
     * the api_base_url setting.
     *
     * @return Service instance
     */
    public static ApiService getApiService() {
        if (service == null) {
            RestAdapter restAdapter = new RestAdapter.Builder()
                    .setEndpoint(Application.getInstance().getString(R.string.api_base_url))
                    .setRequestInterceptor(new AuthRequestInterceptor())
                    .setConverter(new JacksonConverter(new ObjectMapper()))
                    .build();

            service = restAdapter.create(ApiService.class);
        }

        return service;
    }

    /**
     * Sends the signed-in person's auth token with every request. Signed out, no header is sent.
     */
    static class AuthRequestInterceptor implements RequestInterceptor {
        @Override
        public void intercept(RequestFacade request) {
            if (User.getInstance().isLoggedIn()) {
                request.addHeader("X-Auth-Token", User.getInstance().getPerson().getAuthToken());
            }
        }
    }
}
