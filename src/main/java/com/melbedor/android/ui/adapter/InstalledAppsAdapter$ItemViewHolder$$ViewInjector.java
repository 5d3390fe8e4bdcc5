/*
 * Connects an installed-app row's text and image views to ItemViewHolder.title and icon. Each is
 * looked up by id as a required view, and reset nulls both fields to release the views.
 */
package com.melbedor.android.ui.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.melbedor.android.R;

public class InstalledAppsAdapter$ItemViewHolder$$ViewInjector<T extends InstalledAppsAdapter.ItemViewHolder> implements Injector<T> {
  public void inject(Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_title, "field 'title'");
    target.title = finder.castView(view, R.id.item_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.item_image, "field 'icon'");
    target.icon = finder.castView(view, R.id.item_image, "field 'icon'");
  }

  public void reset(T target) {
    target.title = null;
    target.icon = null;
  }
}
