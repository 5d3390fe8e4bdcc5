/*
 * Binds DetailActivity's view pager after the base injector has bound the toolbar views. reset
 * clears the base fields first, then the pager.
 */
package com.melbedor.android.ui.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;

import com.melbedor.android.R;

public class DetailActivity$$ViewInjector<T extends DetailActivity> extends BaseToolbarActivity$$ViewInjector<T> {
    @Override public void inject(final Finder finder, final T target, Object source) {
        super.inject(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.viewpager, "field 'pager'");
        // Cast to ViewPager to match the field's type. A view of another type at this id makes
        // castView fail.
        target.pager = finder.castView(view, R.id.viewpager, "field 'pager'");
    }

    @Override public void reset(T target) {
        super.reset(target);

        target.pager = null;
    }
}
