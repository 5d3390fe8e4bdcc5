/*
 * Star rating drawn as two stacked five-star rows: a faint full background and an opaque
 * foreground clipped to the rating. Each constructor inflates the stars layout and binds the rows,
 * and setRating turns a 0 to 5 rating into the foreground's percentage.
 */
package com.melbedor.android.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.melbedor.android.R;

public class RatingView extends FrameLayout {

	StarsView starsForeground;
	StarsView starsBackground;

	public RatingView(Context context) {
		super(context);
		init();
	}

	public RatingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public RatingView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	public RatingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init();
	}

	private void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.layout_stars, this);

		ButterKnife.inject(this);

		starsForeground.setAlpha(1.0f);
		starsBackground.setAlpha(0.2f);
	}

	public void setRating(float rating) {
		// The percent is truncated to an int, so whole percents only: 2.5 gives 2.5 / 5 * 100 =
		// 50.
		starsForeground.setRatingPercent((int) (rating / 5.0f * 100.0f));
	}
}
