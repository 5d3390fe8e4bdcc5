/*
 * Binds SplashScreenActivity's failure text and loading spinner from the source by id, and sends
 * taps on the failure text to onClickFailedText; reset nulls both fields again.
 */
package com.melbedor.android.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melbedor.android.R;
import com.bridavel.core.view.LoadingSpinner;

public class SplashScreenActivity$$ViewInjector<T extends SplashScreenActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the inflated layout lacks the id, so a
    // layout change shows up at inject time rather than as a null field later.
    view = finder.findRequiredView(source, R.id.loading_failed_text, "field 'mLoadingFailedView' and method 'onClickFailedText'");
    target.mLoadingFailedView = finder.<TextView>castView(view, R.id.loading_failed_text, "field 'mLoadingFailedView'");
    // The debouncing listener drops rapid repeat taps, so one burst of taps starts only one retry.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClickFailedText();
        }
      });
    view = finder.findRequiredView(source, R.id.loading_spinner, "field 'mLoadingSpinner'");
    target.mLoadingSpinner = finder.<LoadingSpinner>castView(view, R.id.loading_spinner, "field 'mLoadingSpinner'");
  }

  @Override public void reset(T target) {
    target.mLoadingFailedView = null;
    target.mLoadingSpinner = null;
  }
}
