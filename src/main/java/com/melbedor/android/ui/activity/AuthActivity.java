/*
 * Signs the user in with Google. signIn shows a progress dialog and connects a GoogleApiClient
 * with the Plus API, and it resolves connection errors through a system resolution screen when the
 * user started the attempt. Once connected, onConnected reads the account email, display name and
 * photo URL, gets an ID token for the web client id, and passes all four to the backend auth call.
 * On success the activity stores the returned Person, posts LoginStatusChangedEvent, requests
 * hidden apps and closes. An error shows a toast. The flags shouldResolve and resolving, together
 * with request code 0, link onConnectionFailed to onActivityResult.
 */
package com.melbedor.android.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.melbedor.android.Application;
import com.melbedor.android.R;
import com.melbedor.android.backend.Api;
import com.melbedor.android.events.LoginStatusChangedEvent;
import com.melbedor.android.model.Person;
import com.melbedor.android.utils.User;
import com.melbedor.android.utils.UserApps;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.plus.Plus;
import com.bridavel.core.utils.Utils;

import de.greenrobot.event.EventBus;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

import timber.log.Timber;

public class AuthActivity extends BaseCuratedActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, AuthActivity.class));
    }

    /**
     * Bound by the view injector, which also sends its clicks to signIn.
     */
    View googleButton;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_auth;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The client is only built here. Connecting starts from signIn, from onActivityResult
        // after a resolution, or from the retry in onConnectionFailed.
        apiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(Plus.API)
                .addScope(new Scope(SCOPE_EMAIL))
                .build();
    }

    /**
     * The scope added to the client when it is built in onCreate.
     */
    private static final String SCOPE_EMAIL = "https://www" +
            ".googleapis.com/auth/plus.me";
    /**
     * onConnected joins this value into the audience:server:client_id scope, so the token
     * GoogleAuthUtil returns is addressed to this web client id.
     */
    private static final String WEB_CLIENT_ID = "YOUR_WEB_CLIENT_ID" +
            ".apps.googleusercontent.com";

    private boolean shouldResolve; // the user interacted with the sign in button to resolve an error
    private boolean resolving; // the error resolution attempt is in progress

    private GoogleApiClient apiClient;

    /**
     * A new dialog is created on each signIn. The callbacks of onConnected and the no-resolution
     * branch of onConnectionFailed dismiss it, so they depend on signIn having run first.
     */
    Dialog progressDialog;

    @Override
    protected void onActivityResult(int requestCode, int responseCode, Intent intent) {
        super.onActivityResult(requestCode, responseCode, intent);
        // Request code 0 is the one onConnectionFailed passes to startResolutionForResult and to
        // the error dialog. This branch therefore handles the return from those screens.
        if (requestCode == 0) {
            // If the error resolution was not successful we should not resolve further.
            if (responseCode != Activity.RESULT_OK) {
                shouldResolve = false;
            }
            // Cleared whatever the outcome, so a later onConnectionFailed may start a new
            // resolution.
            resolving = false;
            // After a successful resolution, reconnecting leads to onConnected. After a cancelled
            // one shouldResolve is false, so a repeated failure shows the error dialog instead of
            // looping through resolution screens.
            if (!apiClient.isConnected()) {
                apiClient.reconnect();
            }
        }
    }

    @Override
    public void onConnected(Bundle bundle) {

        // The account name and the current person both need a connected client. That holds here
        // because this runs as the connect callback, or from signIn only when isConnected is true.
        final String email = Plus.AccountApi.getAccountName(apiClient);
        final String name = Plus.PeopleApi.getCurrentPerson(apiClient).getDisplayName();
        final String personPhotoUrlWithSize = Plus.PeopleApi.getCurrentPerson(apiClient).getImage().getUrl();
        // Keeps everything before the first '?' and appends sz=200. For example, a/photo.jpg?sz=50
        // becomes a/photo.jpg?sz=200, and a URL without '?' is used unchanged.
        final String personPhotoUrl = personPhotoUrlWithSize.contains("?") ? personPhotoUrlWithSize.split("\\?")[0] + "?sz=200" : personPhotoUrlWithSize;

        Timber.d("onConnected");
        Timber.d("Name --> " + name);
        Timber.d("Email --> " + email);

        // getToken is a blocking call, so it is wrapped in an Observable and runs on the
        // schedulers the compose step applies. Any exception from it, including auth failures,
        // reaches onError. The whole chain is asynchronous, so shouldResolve is cleared below
        // before the backend replies.
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                try {
                    final String scope = "audience:server:client_id:" + WEB_CLIENT_ID;
                    final String token = GoogleAuthUtil.getToken(getApplicationContext(), email, scope);
                    subscriber.onNext(token);
                    subscriber.onCompleted();
                } catch (Exception ex) {
                    subscriber.onError(ex);
                }
            }
        }).flatMap(new Func1<String, Observable<Person>>() {
            @Override
            public Observable<Person> call(String s) {
                Timber.d("Google Token received");
                // Exchanges each emitted token, together with the profile values captured above,
                // for the backend's Person.
                return Api.getApiService().auth(email, name, personPhotoUrl, s);
            }
        })
                .compose(Utils.<Person>applySchedulers())
                .subscribe(new Subscriber<Person>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e, null);
                        // Closes the dialog signIn opened. The screen stays open, so the button
                        // can be tapped again.
                        progressDialog.dismiss();
                        Toast.makeText(AuthActivity.this, R.string.toast_error_generic_try_again, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(Person person) {
                        Timber.d("Successfully logged in!");
                        // save stuff
                        User.getInstance().setPerson(person);

                        progressDialog.dismiss();

                        EventBus.getDefault().post(new LoginStatusChangedEvent());

                        // grab my apps
                        UserApps.getInstance().getHiddenApps().subscribe();

                        // The screen closes only on success. On error the user stays here.
                        AuthActivity.this.finish();
                    }
                });

        // Indicate that the sign in process is complete
        shouldResolve = false;
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Timber.d("onConnectionFailed: " + connectionResult);

        // While a resolution screen is showing, further failures are ignored until
        // onActivityResult clears resolving and reconnects.
        if (!resolving) {
            if (shouldResolve && connectionResult.hasResolution()) {
                try {
                    // resolving is set only after the screen started. If starting it throws, the
                    // catch keeps the flag false.
                    connectionResult.startResolutionForResult(this, 0);
                    resolving = true;
                } catch (IntentSender.SendIntentException e) {
                    resolving = false;

                    // The resolution screen could not be launched, so the client retries the
                    // connection directly.
                    apiClient.connect();
                }
            } else {

                // No resolution will be tried, so the progress dialog from signIn is closed before
                // the error is reported.
                progressDialog.dismiss();

                Dialog dialog = GooglePlayServicesUtil.getErrorDialog(connectionResult.getErrorCode(), this, 0);
                // If getErrorDialog returns null, nothing is shown and shouldResolve keeps its
                // value.
                if (dialog != null) {
                    dialog.show();
                    shouldResolve = false;
                }
            }
        }
    }

    /**
     * Shows progress first. If apiClient is connected, it calls onConnected directly with a null
     * bundle, which onConnected never reads.
     */
    public void signIn() {

        progressDialog = Application.createProgressDialog(AuthActivity.this, 0, R.string.auth_logging_in);
        if (apiClient.isConnected()) {
            onConnected(null);
        } else {
            // Marks this connection as started by the user, which allows onConnectionFailed to
            // launch a resolution screen.
            shouldResolve = true;
            apiClient.connect();
        }
    }

}
