/*
 * Fills a HeaderViewHolder's title and content fields with the views found by id in the inflated
 * header row. On reset it sets both fields back to null, so the holder no longer keeps those
 * views.
 */
package com.melbedor.android.ui.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.melbedor.android.R;

public class FiltersAdapter$HeaderViewHolder$$ViewInjector<T extends FiltersAdapter.HeaderViewHolder> implements Injector<T> {
  public void inject(Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.filter_title, "field 'title'");
    target.title = finder.castView(view, R.id.filter_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.filter_content, "field 'content'");
    target.content = finder.castView(view, R.id.filter_content, "field 'content'");
  }

  public void reset(T target) {
    target.title = null;
    target.content = null;
  }
}
