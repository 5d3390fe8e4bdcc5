/*
 * Binds the two StarsView rows of the stars layout to RatingView's foreground and background
 * fields. Both ids are required, so inject fails if either is missing, and reset nulls both
 * fields.
 */
package com.melbedor.android.ui.view;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.melbedor.android.R;

public class RatingView$$ViewInjector<T extends com.melbedor.android.ui.view.RatingView> implements Injector<T> {
  @Override public void inject(Finder finder, T target, Object source) {
    target.starsForeground = finder.<com.melbedor.android.ui.view.StarsView>castView(finder.findRequiredView(source, R.id.stars_foreground, "field 'starsForeground'"), R.id.stars_foreground, "field 'starsForeground'");
    target.starsBackground = finder.<com.melbedor.android.ui.view.StarsView>castView(finder.findRequiredView(source, R.id.stars_background, "field 'starsBackground'"), R.id.stars_background, "field 'starsBackground'");
  }

  @Override public void reset(T target) {
    target.starsForeground = null;
    target.starsBackground = null;
  }
}
