/*
 * Fills AppViewHolder's fields from a row view by id: icon image, title, tags view, price,
 * sponsored label and the whole item layout; reset nulls each again. AdvertViewHolder inflates the
 * same row layout and runs AppViewHolder's constructor, so both app and sponsored rows need every
 * one of these ids.
 */
package com.melbedor.android.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melbedor.android.R;
import com.melbedor.android.ui.view.TagsView;

public class AppAdapter$AppViewHolder$$ViewInjector<T extends AppAdapter.AppViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_image, "field 'image'");
    target.image = finder.<ImageView>castView(view, R.id.item_image, "field 'image'");
    view = finder.findRequiredView(source, R.id.item_title, "field 'title'");
    target.title = finder.<TextView>castView(view, R.id.item_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.item_tags, "field 'tags'");
    target.tags = finder.<TagsView>castView(view, R.id.item_tags, "field 'tags'");
    view = finder.findRequiredView(source, R.id.item_price, "field 'price'");
    target.price = finder.<TextView>castView(view, R.id.item_price, "field 'price'");
    view = finder.findRequiredView(source, R.id.item_advert_text, "field 'sponsored'");
    target.sponsored = finder.<TextView>castView(view, R.id.item_advert_text, "field 'sponsored'");
    view = finder.findRequiredView(source, R.id.item_layout, "field 'layout'");
    // layout stays a plain View because bindApp and bindAdvert only change its alpha.
    target.layout = view;
  }

  @Override public void reset(T target) {
    target.image = null;
    target.title = null;
    target.tags = null;
    target.price = null;
    target.sponsored = null;
    target.layout = null;
  }
}
