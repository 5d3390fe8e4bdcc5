/*
 * Extends the base list injector: the superclass binds its own fields first, then the item list
 * and loading footer are bound into SubmitListFragment, failing if either view is missing. reset
 * clears the base fields and then these two.
 */
package com.melbedor.android.ui.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;

import com.melbedor.android.R;

public class SubmitListFragment$$ViewInjector<T extends SubmitListFragment> extends BaseListFragment$$ViewInjector<T> {
  @Override public void inject(final Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.item_list, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.item_list, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.loading_footer, "field 'loadingFooter'");
    target.loadingFooter = finder.castView(view, R.id.loading_footer, "field 'loadingFooter'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.recyclerView = null;
    target.loadingFooter = null;
  }
}
