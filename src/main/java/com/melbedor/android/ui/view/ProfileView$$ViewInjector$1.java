package com.melbedor.android.ui.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Sign-in button listener; forwards each click to onSignInClick on the bound view.
 */
class ProfileView$$ViewInjector$1 extends DebouncingOnClickListener {
  final ProfileView$$ViewInjector this$0;
  final ProfileView val$target;

  ProfileView$$ViewInjector$1(final ProfileView$$ViewInjector this$0, final ProfileView val$target) {
    this.this$0 = this$0;
    this.val$target = val$target;
  }

  @Override public void doClick(View view) {
    val$target.onSignInClick(view);
  }
}
