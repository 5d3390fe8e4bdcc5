/*
 * Binds SubscribeActivity's subscribe button from the source by id and sends debounced taps on it
 * to onClickSubscribe; reset drops the reference.
 */
package com.melbedor.android.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melbedor.android.R;

public class SubscribeActivity$$ViewInjector<T extends SubscribeActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.button_subscribe, "field 'mSubscribeButton' and method 'onClickSubscribe'");
    // The field is declared as a plain View, so the found view is stored without a cast.
    target.mSubscribeButton = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClickSubscribe();
        }
      });
  }

  @Override public void reset(T target) {
    target.mSubscribeButton = null;
  }
}
