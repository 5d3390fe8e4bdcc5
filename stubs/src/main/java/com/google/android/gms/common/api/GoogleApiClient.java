// Stand-in for Google Play services' GoogleApiClient (not served here). Sign-in is not rebuilt:
// connecting takes the device's Google account (AccountManager, type com.google) and reports
// success, or a failure whose resolution opens the add-account screen when there is none.
package com.google.android.gms.common.api;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

public class GoogleApiClient {

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static class Builder {

        private final Context context;
        private final List<ConnectionCallbacks> callbacks = new ArrayList<>();
        private final List<OnConnectionFailedListener> failedListeners = new ArrayList<>();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks listener) {
            callbacks.add(listener);
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            failedListeners.add(listener);
            return this;
        }

        /** The APIs here all answer from the connected account, so none is kept. */
        public Builder addApi(Api api) {
            return this;
        }

        /** Scopes come with the account here, so none is kept. */
        public Builder addScope(Scope scope) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(this);
        }
    }

    private final Builder builder;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Account account;

    private GoogleApiClient(Builder builder) {
        this.builder = builder;
    }

    public boolean isConnected() {
        return account != null;
    }

    /**
     * Connects: the result reaches the listeners on the main thread.
     */
    public void connect() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Account[] accounts = AccountManager.get(builder.context).getAccountsByType(GoogleAuthUtil.GOOGLE_ACCOUNT_TYPE);
                if (accounts.length > 0) {
                    account = accounts[0];
                    for (ConnectionCallbacks callback : builder.callbacks) {
                        callback.onConnected(null);
                    }
                } else {
                    Intent addAccount = new Intent(Settings.ACTION_ADD_ACCOUNT)
                            .putExtra(Settings.EXTRA_ACCOUNT_TYPES, new String[]{GoogleAuthUtil.GOOGLE_ACCOUNT_TYPE});
                    ConnectionResult result = new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED,
                            PendingIntent.getActivity(builder.context, 0, addAccount, PendingIntent.FLAG_IMMUTABLE));
                    for (OnConnectionFailedListener listener : builder.failedListeners) {
                        listener.onConnectionFailed(result);
                    }
                }
            }
        });
    }

    /** Connects again, e.g. once a resolution has returned. */
    public void reconnect() {
        connect();
    }

    /**
     * The account connected with, for the APIs (Plus) that answer from it; null until connected.
     */
    public Account getAccount() {
        return account;
    }
}
