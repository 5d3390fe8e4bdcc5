/*
 * Collects a title, the action-button flag and a tag into one argument Bundle, and builds an
 * AppListFragment that carries it. injectArguments reads the same keys back into the fragment's
 * package fields, so the key strings must match between the setters and that method.
 */
package com.melbedor.android.ui.fragment;

import android.os.Bundle;

import com.melbedor.android.model.Tag;

public final class AppListFragmentBuilder
{
  private final Bundle mArguments = new Bundle();

  public AppListFragmentBuilder setShowActionButton(boolean showActionButton)
  {
    this.mArguments.putBoolean("showActionButton", showActionButton);
    return this;
  }

  public AppListFragmentBuilder setTag(Tag tag)
  {
    this.mArguments.putParcelable("tag", tag);
    return this;
  }

  public AppListFragmentBuilder setTitle(String title)
  {
    this.mArguments.putString("title", title);
    return this;
  }

  public static final void injectArguments(AppListFragment fragment)
  {
    Bundle args = fragment.getArguments();
    // A fragment created without build, and so without arguments, fails here.
    if (args == null)
      throw new IllegalStateException("No arguments set");

    // Only keys that are present overwrite a field, so unset values keep their defaults: a null
    // title and tag, and false for showActionButton.
    if (args.containsKey("title"))
      fragment.title = args.getString("title");
    if (args.containsKey("showActionButton"))
      fragment.showActionButton = args.getBoolean("showActionButton");
    if (args.containsKey("tag"))
      fragment.tag = args.getParcelable("tag");
  }

  public AppListFragment build()
  {
    AppListFragment frag = new AppListFragment();
    frag.setArguments(mArguments);
    return frag;
  }
}
