/*
 * Binds AuthActivity's Google sign-in button and routes clicks on it to signIn. reset only clears
 * the field reference and leaves the listener on the view.
 */
package com.melbedor.android.ui.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.melbedor.android.R;

public class AuthActivity$$ViewInjector<T extends AuthActivity> implements Injector<T> {
    @Override public void inject(final Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.button_google, "field 'googleButton' and method 'signIn'");
        target.googleButton = view;
        // DebouncingOnClickListener ignores repeat clicks that arrive before it re-enables itself
        // on the main thread. Rapid taps therefore start signIn only once.
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View v
                    ) {
                        target.signIn();
                    }
                });
    }

    @Override public void reset(T target) {
        target.googleButton = null;
    }
}
