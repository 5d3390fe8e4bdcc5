/*
 * A base for screens with a custom toolbar. It exposes the toolbar, title and icon views bound by
 * its injector, routes setTitle into the title view, and colors the status bar on Lollipop and
 * later. Like BaseCuratedActivity, it runs Annoy.init before the parent's onCreate, starts and
 * stops ad tracking, toggles Facebook app events, and forwards activity results to
 * ActivityResultHelper. It also records a push-notification open, handles the random-app, wishlist
 * and developer-menu actions, and makes back pop the fragment back stack before it closes the
 * screen.
 */
package com.melbedor.android.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.melbedor.android.Application;
import com.melbedor.android.R;
import com.melbedor.android.backend.Api;
import com.melbedor.android.model.App;
import com.melbedor.android.tracking.Events;
import com.melbedor.android.tracking.advertising.AdTracker;
import com.melbedor.android.utils.ActivityResultHelper;
import com.melbedor.android.utils.Annoy;
import com.melbedor.android.utils.DeveloperTools;
import com.facebook.appevents.AppEventsLogger;
import com.bridavel.core.BaseAbstractToolbarActivity;
import com.bridavel.core.utils.ConnectivityUtils;
import com.bridavel.core.utils.Utils;

import rx.functions.Action1;

public abstract class BaseToolbarActivity extends BaseAbstractToolbarActivity {

    protected Toolbar toolbar;

    protected TextView toolbarTitle;

    protected ImageView toolbarIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        Annoy.init();

        super.onCreate(savedInstanceState);

        // The extra is removed after tracking, so later reads of this intent no longer find it and
        // the same open is not tracked twice.
        if (getIntent().hasExtra("KEY_PUSH_NOTIFICATION")) {
            Events.trackPush("Push Open", getIntent().getParcelableExtra("KEY_PUSH_NOTIFICATION"));
            getIntent().removeExtra("KEY_PUSH_NOTIFICATION");
        }

        // setStatusBarColor exists only from API 21, and it only takes effect when
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set, so the flag is added first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.curated_purple));
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // Requires toolbarTitle to be bound already; if it is not, this line throws a
        // NullPointerException.
        toolbarTitle.setText(title);
    }

    @Override
    public void setTitle(int titleId) {
        // Resolves the string and passes it to the CharSequence overload, so both variants update
        // the toolbar title view.
        setTitle(getString(titleId));
    }

    @Override
    protected TextView getTitleView() {
        return toolbarTitle;
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppEventsLogger.activateApp(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppEventsLogger.deactivateApp(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        AdTracker.getInstance().start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        AdTracker.getInstance().stop();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so the menu is shown but stays empty unless a
        // subclass inflates into it after calling super, as DetailActivity does.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_random:

                // Dismissed in both the success callback and the error callback, so it closes
                // whatever the request's outcome.
                final Dialog dialog = Application.createProgressDialog(BaseToolbarActivity.this, 0, 0);
                Api.getApiService().getRandomApp()
                        .compose(Utils.<App>applySchedulers())
                        .subscribe(new Action1<App>() {
                            @Override
                            public void call(App app) {
                                Events.trackAction("Random Click");
                                dialog.dismiss();
                                // Opens the detail screen for the app the backend picked.
                                DetailActivity.start(BaseToolbarActivity.this, app);
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                dialog.dismiss();

                                // The message depends on connectivity at the moment of failure: a
                                // generic try-again toast when connected, a no-connection toast
                                // when offline.
                                if (ConnectivityUtils.isConnected(BaseToolbarActivity.this)) {
                                    Toast.makeText(BaseToolbarActivity.this, R.string.toast_error_generic_try_again, Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(BaseToolbarActivity.this, R.string.toast_error_no_connection, Toast.LENGTH_SHORT).show();
                                }
                            }
                        });

                // Returning true marks the item as handled, so the parent's onOptionsItemSelected
                // is not called.
                return true;

            case R.id.action_wishlist:
                WishlistActivity.start(this);
                return true;

            case R.id.action_dev_menu:

                DeveloperTools.showDialog(this);
                return true;

        }

        // Any id not matched above is left to the parent.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Pops one fragment transaction per press, and the activity closes only when the stack is
        // empty. For example, with two entries two presses pop them and a third press leaves the
        // screen.
        if (getFragmentManager().getBackStackEntryCount() > 0) {
            getFragmentManager().popBackStack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int responseCode, Intent intent) {
        super.onActivityResult(requestCode, responseCode, intent);
        // Runs after the parent's handling and receives the same request code, result code and
        // data.
        ActivityResultHelper.handleActivityResult(this, requestCode, responseCode, intent);
    }

}
