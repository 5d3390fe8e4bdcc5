/*
 * Header view that inflates its layout into itself, binds the widgets, and shows either a
 * logged-in block with the user's name, email and picture or a logged-out block with a sign-in
 * button. updateView reads the User singleton each time it runs, so it has to be called again
 * after the login state changes. The buttons start the auth and wishlist screens.
 */
package com.melbedor.android.ui.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melbedor.android.R;
import com.melbedor.android.ui.activity.AuthActivity;
import com.melbedor.android.ui.activity.WishlistActivity;
import com.melbedor.android.utils.User;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

public class ProfileView extends FrameLayout {

	CircleImageView profileImage;
	TextView profileName;
	TextView profileEmail;
	View loggedInLayout;
	View loggedOutLayout;

	/**
	 * Only the code constructor exists, so this view is created in code rather than inflated from
	 * XML.
	 */
	public ProfileView(Context context) {
		super(context);
		init();
	}

	private void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.layout_pref_header, this, true);
		ButterKnife.inject(this);
		updateView();
	}

	public void onSignInClick(View v) {
		// The cast requires the view to have been built with an Activity context; any other
		// context throws ClassCastException.
		AuthActivity.start((Activity)getContext());
	}

	public void onWishlistClick(View v) {
		WishlistActivity.start(getContext());
	}

	public void updateView() {
		if (User.getInstance().isLoggedIn()) {
			loggedInLayout.setVisibility(View.VISIBLE);
			loggedOutLayout.setVisibility(View.GONE);
			profileName.setText(User.getInstance().getPerson().getName());
			profileEmail.setText(User.getInstance().getPerson().getEmail());
			// Picasso scales and center-crops the picture to the circle view, with no fade-in,
			// showing the placeholder color until it loads.
			Picasso.with(getContext())
					.load(User.getInstance().getPerson().getImage())
					.placeholder(R.color.white_10)
					.noFade()
					.fit()
					.centerCrop()
					.into(profileImage);

		} else {
			loggedOutLayout.setVisibility(View.VISIBLE);
			loggedInLayout.setVisibility(View.GONE);
		}
	}
}
