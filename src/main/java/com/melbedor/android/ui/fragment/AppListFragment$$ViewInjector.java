/*
 * Binds the app list fragment's floating action button on top of the bindings made by the
 * superclass injector, sends its clicks to openSubmission, and clears the field again on reset.
 */
package com.melbedor.android.ui.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

import com.melbedor.android.R;

public class AppListFragment$$ViewInjector<T extends AppListFragment> extends EndlessListFragment$$ViewInjector<T>
{
  @Override
  public void inject(Finder finder, final T target, Object source)
  {
    // The superclass injector runs first, so the list views it binds exist before this subclass
    // adds its button.
    super.inject(finder, target, source);
    View view = finder.findRequiredView(source, R.id.action_button, "field 'actionButton' and method 'openSubmission'");
    target.actionButton = finder.castView(view, R.id.action_button, "field 'actionButton'");
    // The debouncing base drops rapid repeat clicks, so one tap opens one submission screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.openSubmission();
      }
    });
  }

  @Override
  public void reset(T target)
  {
    super.reset(target);
    target.actionButton = null;
  }
}
