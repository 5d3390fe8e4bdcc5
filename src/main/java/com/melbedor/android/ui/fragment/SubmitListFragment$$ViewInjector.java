package com.melbedor.android.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife.Finder;

import com.melbedor.android.R;
import com.bridavel.core.view.LoadingFooter;

/**
 * Binds the base class's views first, then the list and the loading footer from fragment_list.
 */
public class SubmitListFragment$$ViewInjector<T extends SubmitListFragment> extends BaseListFragment$$ViewInjector<T> {
  @Override public void inject(final Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = (View) finder.findRequiredView(source, R.id.item_list, "field 'mList'");
    target.recyclerView = (RecyclerView) finder.castView(view, R.id.item_list, "field 'mList'");
    view = (View) finder.findRequiredView(source, R.id.loading_footer, "field 'mLoadingFooter'");
    target.loadingFooter = (LoadingFooter) finder.castView(view, R.id.loading_footer, "field 'mLoadingFooter'");
  }

  /**
   * Resets the base fields first, then clears the two extra views.
   */
  @Override public void reset(T target) {
    super.reset(target);

    target.recyclerView = null;
    target.loadingFooter = null;
  }
}
