/*
 * Stores a FilterSelection and an optional showTitle flag in a Bundle that becomes a new
 * FilterListFragment's arguments, and copies those values back into the fragment's fields.
 */
package com.melbedor.android.ui.fragment;

import android.os.Bundle;

import com.melbedor.android.model.filters.FilterSelection;

public final class FilterListFragmentBuilder {
  private final Bundle arguments = new Bundle();

  public FilterListFragmentBuilder(FilterSelection selection) {
    arguments.putParcelable("selection", selection);
  }

  public FilterListFragmentBuilder withShowTitle(boolean showTitle) {
    arguments.putBoolean("showTitle", showTitle);
    return this;
  }

  /**
   * Throws when there are no arguments or no selection; each other key is copied only when
   * present, so an absent key leaves its field's existing value.
   */
  public static final void injectArguments(FilterListFragment fragment) {
    Bundle args = fragment.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set");
    }
    if (!args.containsKey("selection")) {
      throw new IllegalStateException("required argument selection is not set");
    }
    fragment.selection = args.getParcelable("selection");
    if (args.containsKey("showTitle")) {
      fragment.showTitle = args.getBoolean("showTitle");
    }
    // This builder's methods put none of title, showActionButton or tag, so with its bundle alone
    // those fields are not touched.
    if (args.containsKey("title")) {
      fragment.title = args.getString("title");
    }
    if (args.containsKey("showActionButton")) {
      fragment.showActionButton = args.getBoolean("showActionButton");
    }
    if (args.containsKey("tag")) {
      fragment.tag = args.getParcelable("tag");
    }
  }

  public FilterListFragment build() {
    FilterListFragment fragment = new FilterListFragment();

    fragment.setArguments(arguments);
    return fragment;
  }
}
