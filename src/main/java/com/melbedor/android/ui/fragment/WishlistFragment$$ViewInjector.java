package com.melbedor.android.ui.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;

import com.melbedor.android.R;
import com.bridavel.core.view.LoadingFooter;

/**
 * Binds loading_footer into loadingFooter after the base bindings; reset nulls it after the base
 * reset, mirroring inject.
 */
public class WishlistFragment$$ViewInjector<T extends com.melbedor.android.ui.fragment.WishlistFragment> extends BaseListFragment$$ViewInjector<T> {
  @Override public void inject(Finder finder, T target, Object source) {
    super.inject(finder, target, source);
    target.loadingFooter = finder.<LoadingFooter>castView((View) finder.findRequiredView(source, R.id.loading_footer, "field 'mLoadingView'"), R.id.loading_footer, "field 'mLoadingView'");
  }

  @Override public void reset(T target) {
    super.reset(target);
    target.loadingFooter = null;
  }
}
