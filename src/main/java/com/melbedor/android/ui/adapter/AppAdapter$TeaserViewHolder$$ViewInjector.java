/*
 * Binds a teaser row's text and dismiss icon by id onto TeaserViewHolder and clears both in reset;
 * click handling for these views is set per item in AppAdapter.bindTeaser, not here.
 */
package com.melbedor.android.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melbedor.android.R;

public class AppAdapter$TeaserViewHolder$$ViewInjector<T extends AppAdapter.TeaserViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.teaser_text, "field 'title'");
    target.title = finder.<TextView>castView(view, R.id.teaser_text, "field 'title'");
    // A missing id fails at inject time with the quoted description.
    view = finder.findRequiredView(source, R.id.teaser_icon_dismiss, "field 'iconDismiss'");
    target.iconDismiss = finder.<ImageView>castView(view, R.id.teaser_icon_dismiss, "field 'iconDismiss'");
  }

  @Override public void reset(T target) {
    target.title = null;
    target.iconDismiss = null;
  }
}
