package com.melbedor.android.ui.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Profile button listener; forwards each click to onWishlistClick, which opens the wishlist.
 */
class ProfileView$$ViewInjector$2 extends DebouncingOnClickListener {
  final ProfileView$$ViewInjector this$0;
  final ProfileView val$target;

  ProfileView$$ViewInjector$2(final ProfileView$$ViewInjector this$0, final ProfileView val$target) {
    this.this$0 = this$0;
    this.val$target = val$target;
  }

  @Override public void doClick(View view) {
    val$target.onWishlistClick(view);
  }
}
