/*
 * Binds DetailFragment's view fields to views found by resource id and wires two click handlers,
 * using ButterKnife's Finder so the same code works whatever source object holds the view tree.
 * inject must run after the layout exists and before the fragment touches any field. reset undoes
 * it by nulling every field inject assigned, and DetailFragment's color animation relies on that
 * to stop itself.
 */
package com.melbedor.android.ui.fragment;

import android.support.design.widget.FloatingActionButton;
import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;
import butterknife.internal.DebouncingOnClickListener;

import com.melbedor.android.R;

public class DetailFragment$$ViewInjector<T extends com.melbedor.android.ui.fragment.DetailFragment> implements Injector<T> {

  /**
   * Each pair of calls looks up a view that must exist and casts it to the field's declared type.
   * The quoted text only names the field or method in the exception ButterKnife raises if the id
   * is absent or the type is wrong.
   */
  @Override public void inject(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.detail_image, "field 'image'");
    target.image = finder.castView(view, R.id.detail_image, "field 'image'");
    view = finder.findRequiredView(source, R.id.detail_title, "field 'title'");
    target.title = finder.castView(view, R.id.detail_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.detail_review, "field 'review'");
    target.review = finder.castView(view, R.id.detail_review, "field 'review'");
    // One lookup serves both the installButton field and its click handler, so the description
    // names both.
    view = finder.findRequiredView(source, R.id.detail_button_open, "field 'installButton' and method 'onClickOpen'");
    target.installButton = finder.castView(view, R.id.detail_button_open, "field 'installButton'");
    // The debouncing listener ignores repeat clicks until the current one is handled, so a quick
    // double tap calls onClickOpen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClickOpen();
      }
    });
    view = finder.findRequiredView(source, R.id.detail_description, "field 'description'");
    target.description = finder.castView(view, R.id.detail_description, "field 'description'");
    view = finder.findRequiredView(source, R.id.detail_tags, "field 'tags'");
    target.tags = finder.castView(view, R.id.detail_tags, "field 'tags'");
    view = finder.findRequiredView(source, R.id.detail_screenshots, "field 'screenshots'");
    target.screenshots = finder.castView(view, R.id.detail_screenshots, "field 'screenshots'");
    view = finder.findRequiredView(source, R.id.detail_similar_apps, "field 'similarApps'");
    target.similarApps = finder.castView(view, R.id.detail_similar_apps, "field 'similarApps'");
    view = finder.findRequiredView(source, R.id.detail_action_button, "field 'actionButton' and method 'onClickActionButton'");
    target.actionButton = finder.castView(view, R.id.detail_action_button, "field 'actionButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        // castParam turns the clicked View into the FloatingActionButton parameter of
        // onClickActionButton; the arguments name the listener method and parameter positions for
        // its error message.
        target.onClickActionButton(
          finder.castParam(view, "doClick", 0, "onClickActionButton", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.detail_rating, "field 'ratingView'");
    target.ratingView = finder.castView(view, R.id.detail_rating, "field 'ratingView'");
    view = finder.findRequiredView(source, R.id.detail_rating_text, "field 'ratingText'");
    target.ratingText = finder.castView(view, R.id.detail_rating_text, "field 'ratingText'");
    view = finder.findRequiredView(source, R.id.detail_iap_text, "field 'iapText'");
    target.iapText = finder.castView(view, R.id.detail_iap_text, "field 'iapText'");
    view = finder.findRequiredView(source, R.id.detail_offline_icon, "field 'offlineIcon'");
    target.offlineIcon = finder.castView(view, R.id.detail_offline_icon, "field 'offlineIcon'");
    view = finder.findRequiredView(source, R.id.detail_offline_text, "field 'offlineText'");
    target.offlineText = finder.castView(view, R.id.detail_offline_text, "field 'offlineText'");
    view = finder.findRequiredView(source, R.id.detail_controller_icon, "field 'controllerIcon'");
    target.controllerIcon = finder.castView(view, R.id.detail_controller_icon, "field 'controllerIcon'");
    view = finder.findRequiredView(source, R.id.detail_controller_text, "field 'controllerText'");
    target.controllerText = finder.castView(view, R.id.detail_controller_text, "field 'controllerText'");
  }

  /**
   * Nulls the same sixteen fields inject set, so the fragment keeps no views after its layout is
   * gone; DetailFragment checks actionButton for null to notice this.
   */
  @Override public void reset(T target) {
    target.image = null;
    target.title = null;
    target.review = null;
    target.installButton = null;
    target.description = null;
    target.tags = null;
    target.screenshots = null;
    target.similarApps = null;
    target.actionButton = null;
    target.ratingView = null;
    target.ratingText = null;
    target.iapText = null;
    target.offlineIcon = null;
    target.offlineText = null;
    target.controllerIcon = null;
    target.controllerText = null;
  }
}
