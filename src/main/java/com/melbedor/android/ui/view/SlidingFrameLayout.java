/*
 * FrameLayout that reads and sets its position as fractions of its own width and height. The
 * getter and setter pairs follow the property naming that animators use, so a slide can be written
 * as fractions like -1 to 1 without knowing the view's size.
 */
package com.melbedor.android.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SlidingFrameLayout extends FrameLayout {

	public SlidingFrameLayout(Context context) {
		super(context);
	}

	public SlidingFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SlidingFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public SlidingFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	public float getXFraction() {
		final int width = getWidth();
		// A zero width returns 0 instead of dividing by zero; with width 400 and x 200 the
		// fraction is 0.5.
		return width == 0 ? 0 : (getX() / width);
	}

	public void setXFraction(float xFraction) {
		final int width = getWidth();
		// Before layout gives a width, the view is parked at -9999, so it sits far outside its
		// parent until it can be placed by fraction.
		setX((width > 0) ? (xFraction * width) : -9999);
	}

	public float getYFraction() {
		final int height = getHeight();
		return height == 0 ? 0 : (getY() / height);
	}

	public void setYFraction(float yFraction) {
		final int height = getHeight();
		setY((height > 0) ? (yFraction * height) : -9999);
	}
}
