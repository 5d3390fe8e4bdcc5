/*
 * Binds a SelectionHolder's icon and title fields to the views with matching ids in the
 * selected-filter row, and sets both back to null on reset.
 */
package com.melbedor.android.ui.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.melbedor.android.R;

public class FiltersAdapter$SelectionHolder$$ViewInjector<T extends FiltersAdapter.SelectionHolder> implements Injector<T> {
  public void inject(Finder finder, T target, Object source) {
    View view;
    // Both lookups are required, so a layout that lacks either id fails here rather than leaving a
    // null field.
    view = finder.findRequiredView(source, R.id.selection_icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.selection_icon, "field 'icon'");
    view = finder.findRequiredView(source, R.id.selection_title, "field 'title'");
    target.title = finder.castView(view, R.id.selection_title, "field 'title'");
  }

  public void reset(T target) {
    target.icon = null;
    target.title = null;
  }
}
