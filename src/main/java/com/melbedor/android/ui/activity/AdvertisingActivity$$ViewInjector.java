/*
 * Binds the select-app button of an AdvertisingActivity after the toolbar injector has bound the
 * shared toolbar views; reset clears the toolbar fields first, then the button.
 */
package com.melbedor.android.ui.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;

import com.melbedor.android.R;

public class AdvertisingActivity$$ViewInjector<T extends AdvertisingActivity> extends BaseToolbarActivity$$ViewInjector<T> {
    @Override public void inject(final Finder finder, final T target, Object source) {
        super.inject(finder, target, source);

        View view;
        // findRequiredView fails if the layout lacks this id, and the description string names the
        // field in that failure.
        view = finder.findRequiredView(source, R.id.button_select_app, "field 'buttonSelectApp'");
        target.buttonSelectApp = view;
    }

    @Override public void reset(T target) {
        super.reset(target);

        target.buttonSelectApp = null;
    }
}
