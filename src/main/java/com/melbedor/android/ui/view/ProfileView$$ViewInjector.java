package com.melbedor.android.ui.view;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.melbedor.android.R;

/**
 * Binds ProfileView's fields by id from layout_pref_header and wires the sign-in and profile
 * buttons to their click handlers.
 */
public class ProfileView$$ViewInjector<T extends com.melbedor.android.ui.view.ProfileView> implements Injector<T> {
  @Override public void inject(Finder finder, T target, Object source) {
    target.profileImage = finder.<de.hdodenhof.circleimageview.CircleImageView>castView((View) finder.findRequiredView(source, R.id.profile_image, "field 'mProfileImage'"), R.id.profile_image, "field 'mProfileImage'");
    target.profileName = finder.<android.widget.TextView>castView((View) finder.findRequiredView(source, R.id.profile_username, "field 'mProfileName'"), R.id.profile_username, "field 'mProfileName'");
    target.profileEmail = finder.<android.widget.TextView>castView((View) finder.findRequiredView(source, R.id.profile_email, "field 'mProfileEmail'"), R.id.profile_email, "field 'mProfileEmail'");
    target.loggedInLayout = (View) finder.findRequiredView(source, R.id.layout_logged_in, "field 'mLayoutLoggedIn'");
    target.loggedOutLayout = (View) finder.findRequiredView(source, R.id.layout_logged_out, "field 'mLayoutLoggedOut'");
    View view;
    // Both ids must exist in the inflated layout, since setOnClickListener is called on the
    // result.
    view = (View) finder.findRequiredView(source, R.id.button_sign_in, "method 'onClickSignIn'");
    view.setOnClickListener(new ProfileView$$ViewInjector$1(this, target));
    view = (View) finder.findRequiredView(source, R.id.button_profile, "method 'onClickWishlist'");
    view.setOnClickListener(new ProfileView$$ViewInjector$2(this, target));
  }

  /**
   * Clears only the fields; the click listeners stay attached to the buttons and keep a reference
   * to the target.
   */
  @Override public void reset(T target) {
    target.profileImage = null;
    target.profileName = null;
    target.profileEmail = null;
    target.loggedInLayout = null;
    target.loggedOutLayout = null;
  }
}
