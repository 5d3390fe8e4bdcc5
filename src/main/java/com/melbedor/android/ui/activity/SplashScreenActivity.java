/*
 * Resolves the URI that launched the activity into a target Intent and shows a spinner while that
 * runs. The lookup in resolveIntent runs on an I/O thread and delivers its result on the main
 * thread. On success it opens the target on top of MainActivity and closes this screen. On failure
 * it swaps the spinner for a tappable failure text, whose handler repeats the same lookup. The
 * subscription field holds the latest lookup so onDestroy can cancel it.
 */
package com.melbedor.android.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melbedor.android.R;
import com.melbedor.android.push.UriHelper;
import com.melbedor.android.utils.ThemeUtils;
import com.bridavel.core.view.LoadingSpinner;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Actions;
import rx.schedulers.Schedulers;

public class SplashScreenActivity extends BaseCuratedActivity {

    TextView mLoadingFailedView;
    LoadingSpinner mLoadingSpinner;
    private Subscription subscription;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_splash_screen;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Start in the loading state; onClickFailedText resets to this same state before each
        // retry.
        mLoadingSpinner.setVisibility(View.VISIBLE);
        mLoadingFailedView.setVisibility(View.GONE);
        ThemeUtils.applyTheme(mLoadingSpinner);

        resolveIntent(getIntent().getData());
    }

    public void onClickFailedText() {
        mLoadingSpinner.setVisibility(View.VISIBLE);
        mLoadingFailedView.setVisibility(View.GONE);
        resolveIntent(getIntent().getData());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A link still resolving is dropped with the screen; a recreated one resolves it again.
        if (subscription != null) subscription.unsubscribe();
    }

    private void resolveIntent(final Uri uri) {

        subscription = Observable.create(new Observable.OnSubscribe<Intent>() {
            @Override
            public void call(Subscriber<? super Intent> subscriber) {
                try {
                    Intent intent = UriHelper.createIntentFromUri(SplashScreenActivity.this, uri);
                    // A null result becomes an error, so it takes the same path as a thrown
                    // exception and ends with the failure text shown.
                    if (intent == null) throw new IllegalArgumentException("No intent found for URI: " + uri);
                    subscriber.onNext(intent);
                } catch (Exception ex) {
                    subscriber.onError(ex);
                }
            }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnNext(new Action1<Intent>() {
            @Override
            public void call(Intent intent) {
                // MainActivity sits below the resolved intent, so leaving the target returns to
                // the main screen; the splash is finished so it is not left on that stack.
                Intent[] intents = new Intent[] { new Intent(SplashScreenActivity.this, MainActivity.class), intent };
                startActivities(intents);
                finish();
            }
        })
        .doOnError(new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                mLoadingSpinner.setVisibility(View.GONE);
                mLoadingFailedView.setVisibility(View.VISIBLE);
            }
        })
        // The error is shown above; an empty handler keeps it from being rethrown on the main thread.
        .subscribe(Actions.empty(), Actions.empty());
    }
}
