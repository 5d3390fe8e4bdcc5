/*
 * Extends the list fragment's view binding with one required loading footer. It calls the
 * superclass first in both inject and reset, so the inherited fields are bound and cleared too.
 */
package com.melbedor.android.ui.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;

import com.melbedor.android.R;

public class EndlessListFragment$$ViewInjector<T extends com.melbedor.android.ui.fragment.EndlessListFragment> extends BaseListFragment$$ViewInjector<T> {

  @Override public void inject(final Finder finder, final T target, Object source) {
    super.inject(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.loading_footer, "field 'loadingFooter'");
    target.loadingFooter = finder.castView(view, R.id.loading_footer, "field 'loadingFooter'");
  }

  @Override public void reset(T target) {
    super.reset(target);
    target.loadingFooter = null;
  }
}
