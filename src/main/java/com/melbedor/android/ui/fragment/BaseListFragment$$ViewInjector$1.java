package com.melbedor.android.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Tapping the error text retries loading. Debouncing makes a quick double tap start only one
 * retry.
 */
class BaseListFragment$$ViewInjector$1 extends DebouncingOnClickListener {
  final BaseListFragment$$ViewInjector injector;
  final BaseListFragment fragment;

  BaseListFragment$$ViewInjector$1(BaseListFragment$$ViewInjector injector, BaseListFragment fragment) {
    this.injector = injector;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.retryLoad();
  }
}
