/*
 * Builds a NotificationListFragment whose argument Bundle always holds url and may hold title;
 * injectArguments later copies those entries back into the fragment's fields, and throws when the
 * bundle or url is absent.
 */
package com.melbedor.android.ui.fragment;

import android.os.Bundle;

public final class NotificationListFragmentBuilder {
  private final Bundle args = new Bundle();

  public NotificationListFragmentBuilder(String url) {
    args.putString("url", url);
  }

  public NotificationListFragmentBuilder withTitle(String title) {
    args.putString("title", title);
    return this;
  }

  public static final void injectArguments(NotificationListFragment fragment) {
    Bundle args = fragment.getArguments();
    if (args == null) throw new IllegalStateException("No arguments set");
    if (!args.containsKey("url")) {
      throw new IllegalStateException("required argument url is not set");
    }
    fragment.url = args.getString("url");
    if (args.containsKey("title")) {
      fragment.title = args.getString("title");
    }
    // This builder never puts showActionButton or tag, so these fields are set only when another
    // caller added those keys to the bundle.
    if (args.containsKey("showActionButton")) {
      fragment.showActionButton = args.getBoolean("showActionButton");
    }
    if (args.containsKey("tag")) {
      fragment.tag = args.getParcelable("tag");
    }
  }

  public NotificationListFragment build() {
    NotificationListFragment fragment = new NotificationListFragment();
    fragment.setArguments(args);
    return fragment;
  }
}
