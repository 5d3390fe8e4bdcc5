/*
 * Binds the three views every toolbar screen uses, the toolbar, the title text and the icon, by
 * looking each one up by id and casting it to the field's type. Subclass injectors call this
 * inject before their own bindings, and their reset calls this reset, which sets the same three
 * fields to null.
 */
package com.melbedor.android.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.melbedor.android.R;

public class BaseToolbarActivity$$ViewInjector<T extends BaseToolbarActivity> implements Injector<T> {
    @Override public void inject(final Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        // castView fails if the view found is not of the field's type, and the description string
        // names the field in that failure.
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
        target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
        view = finder.findRequiredView(source, R.id.toolbar_icon, "field 'toolbarIcon'");
        target.toolbarIcon = finder.castView(view, R.id.toolbar_icon, "field 'toolbarIcon'");
    }

    @Override public void reset(T target) {
        target.toolbar = null;
        target.toolbarTitle = null;
        target.toolbarIcon = null;
    }
}
