/*
 * Builds a SubmitAppFragment whose argument bundle holds the required applicationInfo parcelable;
 * injectArguments reads it back into the fragment and throws when the bundle or key is missing.
 */
package com.melbedor.android.ui.fragment;

import android.content.pm.ApplicationInfo;
import android.os.Bundle;

public final class SubmitAppFragmentBuilder {
  private final Bundle args = new Bundle();

  public SubmitAppFragmentBuilder(ApplicationInfo applicationInfo) {
    args.putParcelable("applicationInfo", applicationInfo);
  }

  public static final void injectArguments(SubmitAppFragment fragment) {
    Bundle args = fragment.getArguments();
    if (args == null) throw new IllegalStateException("No arguments set");
    if (!args.containsKey("applicationInfo")) {
      throw new IllegalStateException("required argument applicationInfo is not set");
    }
    fragment.applicationInfo = args.getParcelable("applicationInfo");
  }

  /**
   * The builder's own bundle is handed to the fragment, so later changes to this builder would
   * also reach that fragment.
   */
  public SubmitAppFragment build() {
    SubmitAppFragment fragment = new SubmitAppFragment();
    fragment.setArguments(args);
    return fragment;
  }
}
