package com.melbedor.android.ui.fragment;

import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;
import butterknife.internal.DebouncingOnClickListener;

import com.melbedor.android.R;
import com.melbedor.android.ui.view.RatingView;
import com.melbedor.android.ui.view.TagsView;

/**
 * Binds the detail layout's views to DetailFragment's fields and wires the two click handlers.
 * reset nulls every field.
 */
public class DetailFragment$$ViewInjector<T extends com.melbedor.android.ui.fragment.DetailFragment> implements Injector<T> {

  @Override public void inject(final Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.detail_image, "field 'mImageView'");
    target.image = (ImageView) finder.castView(view, R.id.detail_image, "field 'mImageView'");
    view = (View) finder.findRequiredView(source, R.id.detail_title, "field 'mTitleView'");
    target.title = (TextView) finder.castView(view, R.id.detail_title, "field 'mTitleView'");
    view = (View) finder.findRequiredView(source, R.id.detail_review, "field 'mReviewView'");
    target.review = (TextView) finder.castView(view, R.id.detail_review, "field 'mReviewView'");
    view = (View) finder.findRequiredView(source, R.id.detail_button_open, "field 'mButtonInstall' and method 'onClickOpen'");
    target.installButton = (TextView) finder.castView(view, R.id.detail_button_open, "field 'mButtonInstall'");
    // Debounced so a quick double tap does not open the store or launch the app twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClickOpen();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.detail_description, "field 'mDescriptionView'");
    target.description = (TextView) finder.castView(view, R.id.detail_description, "field 'mDescriptionView'");
    view = (View) finder.findRequiredView(source, R.id.detail_tags, "field 'mTagsView'");
    target.tags = (TagsView) finder.castView(view, R.id.detail_tags, "field 'mTagsView'");
    view = (View) finder.findRequiredView(source, R.id.detail_screenshots, "field 'mScreenshots'");
    target.screenshots = (RecyclerView) finder.castView(view, R.id.detail_screenshots, "field 'mScreenshots'");
    view = (View) finder.findRequiredView(source, R.id.detail_similar_apps, "field 'mSimilarApps'");
    target.similarApps = (RecyclerView) finder.castView(view, R.id.detail_similar_apps, "field 'mSimilarApps'");
    view = (View) finder.findRequiredView(source, R.id.detail_action_button, "field 'mActionButton' and method 'onClickActionButton'");
    target.actionButton = (FloatingActionButton) finder.castView(view, R.id.detail_action_button, "field 'mActionButton'");
    // Debounced so a double tap does not add to the wishlist and then remove the app straight
    // away.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        // The clicked view itself is passed in as the FloatingActionButton argument.
        target.onClickActionButton(
          (FloatingActionButton) finder.castParam(view, "doClick", 0, "onClickActionButton", 0));
      }
    });
    view = (View) finder.findRequiredView(source, R.id.detail_rating, "field 'mRatingView'");
    target.ratingView = (RatingView) finder.castView(view, R.id.detail_rating, "field 'mRatingView'");
    view = (View) finder.findRequiredView(source, R.id.detail_rating_text, "field 'mRatingText'");
    target.ratingText = (TextView) finder.castView(view, R.id.detail_rating_text, "field 'mRatingText'");
    view = (View) finder.findRequiredView(source, R.id.detail_iap_text, "field 'mIapText'");
    target.iapText = (TextView) finder.castView(view, R.id.detail_iap_text, "field 'mIapText'");
    view = (View) finder.findRequiredView(source, R.id.detail_offline_icon, "field 'mOfflineIcon'");
    target.offlineIcon = (ImageView) finder.castView(view, R.id.detail_offline_icon, "field 'mOfflineIcon'");
    view = (View) finder.findRequiredView(source, R.id.detail_offline_text, "field 'mOfflineText'");
    target.offlineText = (TextView) finder.castView(view, R.id.detail_offline_text, "field 'mOfflineText'");
    view = (View) finder.findRequiredView(source, R.id.detail_controller_icon, "field 'mControllerIcon'");
    target.controllerIcon = (ImageView) finder.castView(view, R.id.detail_controller_icon, "field 'mControllerIcon'");
    view = (View) finder.findRequiredView(source, R.id.detail_controller_text, "field 'mControllerText'");
    target.controllerText = (TextView) finder.castView(view, R.id.detail_controller_text, "field 'mControllerText'");
  }

  /**
   * DetailFragment's color animation checks actionButton for null after this runs, and cancels
   * itself.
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
