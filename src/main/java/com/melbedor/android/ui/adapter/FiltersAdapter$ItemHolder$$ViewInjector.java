/*
 * Looks up the option row's title view by id and casts it into ItemHolder.title, then clears that
 * field on reset. If the view is missing, findRequiredView fails and names the field in its
 * message.
 */
package com.melbedor.android.ui.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.melbedor.android.R;

public class FiltersAdapter$ItemHolder$$ViewInjector<T extends FiltersAdapter.ItemHolder> implements Injector<T> {
  public void inject(Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_title, "field 'title'");
    target.title = finder.castView(view, R.id.item_title, "field 'title'");
  }

  public void reset(T target) {
    target.title = null;
  }
}
