/*
 * Binds the profile header's image, name, email and the two state layouts to ProfileView fields,
 * and sends clicks on the sign-in and profile buttons to onSignInClick and onWishlistClick. Every
 * lookup is required, so a layout missing any of these ids makes inject fail.
 */
package com.melbedor.android.ui.view;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;
import butterknife.internal.DebouncingOnClickListener;

import com.melbedor.android.R;

public class ProfileView$$ViewInjector<T extends com.melbedor.android.ui.view.ProfileView> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    target.profileImage = finder.<de.hdodenhof.circleimageview.CircleImageView>castView(finder.findRequiredView(source, R.id.profile_image, "field 'profileImage'"), R.id.profile_image, "field 'profileImage'");
    target.profileName = finder.<android.widget.TextView>castView(finder.findRequiredView(source, R.id.profile_username, "field 'profileName'"), R.id.profile_username, "field 'profileName'");
    target.profileEmail = finder.<android.widget.TextView>castView(finder.findRequiredView(source, R.id.profile_email, "field 'profileEmail'"), R.id.profile_email, "field 'profileEmail'");
    // Bound as plain views because ProfileView only toggles their visibility.
    target.loggedInLayout = finder.findRequiredView(source, R.id.layout_logged_in, "field 'loggedInLayout'");
    target.loggedOutLayout = finder.findRequiredView(source, R.id.layout_logged_out, "field 'loggedOutLayout'");
    View view;
    view = finder.findRequiredView(source, R.id.button_sign_in, "method 'onSignInClick'");
    // DebouncingOnClickListener hands the click to doClick, which forwards it to the target;
    // target is final so the anonymous class can capture it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onSignInClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.button_profile, "method 'onWishlistClick'");
    // Opens the wishlist.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onWishlistClick(view);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners set in inject stay on their views.
   */
  @Override public void reset(T target) {
    target.profileImage = null;
    target.profileName = null;
    target.profileEmail = null;
    target.loggedInLayout = null;
    target.loggedOutLayout = null;
  }
}
