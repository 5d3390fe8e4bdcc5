/*
 * Centered circular progress indicator: a MaterialProgressDrawable shown inside a white
 * CircleImageView child of this frame. The show and hide methods start and stop the animation
 * together with the view's visibility.
 */
package com.bridavel.core.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bridavel.core.R;
import com.bridavel.core.utils.Utils;

public class LoadingSpinner extends FrameLayout {

	private MaterialProgressDrawable progressDrawable;
	private CircleImageView circle;

	public LoadingSpinner(Context context) {
		super(context);
		initSpinner(context, null);
	}

	public LoadingSpinner(Context context, AttributeSet attrs) {
		super(context, attrs);
		initSpinner(context, attrs);
	}

	public LoadingSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initSpinner(context, attrs);
	}

	public LoadingSpinner(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		initSpinner(context, attrs);
	}

	private void initSpinner(Context context, AttributeSet attrs) {
		progressDrawable = new MaterialProgressDrawable(context, this);
		progressDrawable.setBackgroundColor(Color.WHITE);
		progressDrawable.setSize(0);
		progressDrawable.setAlpha(255);
		// The circle gets a radius of 20 dp, but its on-screen size comes from the layout params
		// set below.
		circle = new CircleImageView(context, Color.WHITE, 20.0f);
		circle.setImageDrawable(progressDrawable);
		// The child size defaults to Utils.dpToPx(48) and is replaced by the tsSpinnerSize
		// attribute when the XML sets it; the array is recycled even if the read fails.
		int defaultSize = Utils.dpToPx(getResources(), 48.0f);
		if (attrs != null) {
			TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.LoadingSpinner, 0, 0);
			try {
				defaultSize = arr.getDimensionPixelSize(R.styleable.LoadingSpinner_tsSpinnerSize, defaultSize);
			} finally {
				arr.recycle();
			}
		}
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
		// Margins are 20 raw pixels, not scaled by density, and the width and height then replace
		// the WRAP_CONTENT values with the square size.
		params.leftMargin = params.bottomMargin = params.rightMargin = params.topMargin = 20;
		params.height = params.width = defaultSize;
		circle.setLayoutParams(params);
		addView(circle);
	}

	public void show() {
		setVisibility(View.VISIBLE);
		// Visibility is set before the drawable starts; hide reverses the order and stops the
		// drawable before the view is gone.
		progressDrawable.setActive(true);
		progressDrawable.start();
	}

	public void hide() {
		progressDrawable.stop();
		setVisibility(View.GONE);
	}

	@Override public void setBackgroundColor(int colorId) {
		// The argument is a color resource id: it is resolved here for the drawable and passed
		// unresolved to the circle, which resolves it itself.
		progressDrawable.setBackgroundColor(getResources().getColor(colorId));
		circle.setBackgroundColor(colorId);
	}

	public void setColorSchemeColors(int ... colors) {
		progressDrawable.setColorSchemeColors(colors);
	}

}
