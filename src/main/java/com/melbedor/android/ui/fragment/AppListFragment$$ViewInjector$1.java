package com.melbedor.android.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click handler for the action button. The debouncing base drops rapid repeat clicks, so one tap
 * opens one submission screen.
 */
class AppListFragment$$ViewInjector$1 extends DebouncingOnClickListener {
  final AppListFragment$$ViewInjector injector;
  final AppListFragment fragment;

  AppListFragment$$ViewInjector$1(AppListFragment$$ViewInjector injector, AppListFragment fragment) {
    this.injector = injector;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.openSubmission();
  }
}
