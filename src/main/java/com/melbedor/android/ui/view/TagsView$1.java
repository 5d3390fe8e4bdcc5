package com.melbedor.android.ui.view;

import android.view.View;

import com.melbedor.android.model.Tag;

/**
 * Reads tagClickListener at click time, not when the tag was built.
 */
class TagsView$1 implements View.OnClickListener {
  final TagsView this$0;
  final Tag val$tag;

  TagsView$1(final TagsView this$0, final Tag val$tag) {
    this.this$0 = this$0;
    this.val$tag = val$tag;
  }

  @Override public void onClick(final View v) {
    this$0.tagClickListener.call(val$tag);
  }
}
