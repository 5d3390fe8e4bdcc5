/*
 * Binds the wishlist fragment's loading footer on top of the bindings made by the base list
 * fragment's injector. inject runs the parent lookups first and fails if no loading_footer view
 * exists, and reset nulls the footer after the parent's reset.
 */
package com.melbedor.android.ui.fragment;

import butterknife.ButterKnife.Finder;

import com.melbedor.android.R;
import com.bridavel.core.view.LoadingFooter;

public class WishlistFragment$$ViewInjector<T extends com.melbedor.android.ui.fragment.WishlistFragment> extends BaseListFragment$$ViewInjector<T> {
  @Override public void inject(Finder finder, T target, Object source) {
    super.inject(finder, target, source);
    target.loadingFooter = finder.<LoadingFooter>castView(finder.findRequiredView(source, R.id.loading_footer, "field 'loadingFooter'"), R.id.loading_footer, "field 'loadingFooter'");
  }

  @Override public void reset(T target) {
    super.reset(target);
    target.loadingFooter = null;
  }
}
