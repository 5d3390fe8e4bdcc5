/*
 * Looks up the image, title and description views of an alternate advert row by id and stores them
 * on the holder; reset clears all three fields. findRequiredView fails with the quoted field
 * description when an id is missing, so the row layout inflated for alternate adverts must contain
 * all three ids.
 */
package com.melbedor.android.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melbedor.android.R;

public class AppAdapter$AltAdvertViewHolder$$ViewInjector<T extends AppAdapter.AltAdvertViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_image, "field 'image'");
    target.image = finder.<ImageView>castView(view, R.id.item_image, "field 'image'");
    view = finder.findRequiredView(source, R.id.item_title, "field 'title'");
    target.title = finder.<TextView>castView(view, R.id.item_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.item_description, "field 'description'");
    target.description = finder.<TextView>castView(view, R.id.item_description, "field 'description'");
  }

  @Override public void reset(T target) {
    target.image = null;
    target.title = null;
    target.description = null;
  }
}
