/*
 * Binds the platform list view android.R.id.list into the fragment's listView field, failing if
 * the layout has no such view, and clears the field again on reset.
 */
package com.melbedor.android.ui.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

public class SettingsFragment$$ViewInjector<T extends SettingsFragment> implements Injector<T> {
  @Override public void inject(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, android.R.id.list, "field 'listView'");
    target.listView = finder.castView(view, android.R.id.list, "field 'listView'");
  }

  @Override public void reset(T target) {
    target.listView = null;
  }
}
