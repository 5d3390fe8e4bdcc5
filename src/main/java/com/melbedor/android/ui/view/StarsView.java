/*
 * Row of five equal-width star images that shows only the left ratingPercent share of its width.
 * init adds the stars, and dispatchDraw narrows the canvas clip to that share before drawing the
 * children.
 */
package com.melbedor.android.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melbedor.android.R;

public class StarsView extends LinearLayout {

	/**
	 * A share of the row's width, not a count of stars; the default of 100 draws all five.
	 */
	private float ratingPercent = 100.0f;

	public StarsView(Context context) {
		super(context);
		init();
	}

	public StarsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public StarsView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	public StarsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init();
	}

	private void init() {
		setOrientation(HORIZONTAL);

		for (int i = 0; i < 5; i++) {
			ImageView imageView = new ImageView(getContext());
			imageView.setImageResource(R.drawable.ic_star_white_24dp);
			// A zero width with weight 1 makes the five stars split the row width equally.
			LayoutParams layoutParams = new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
			imageView.setLayoutParams(layoutParams);
			addView(imageView);
		}
	}

	public void setRatingPercent(float ratingPercent) {
		this.ratingPercent = ratingPercent;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// A full rating skips the save, clip and restore work.
		if (ratingPercent != 100.0f) {
			canvas.save();
			Rect clip = canvas.getClipBounds();
			// With a clip 200 px wide and 70 percent, the clip ends 140 px right of its left edge;
			// restore later removes the clip for the rest of the drawing.
			int newRatingWidth = (int) (clip.width() * ratingPercent / 100.0f);
			clip.set(clip.left, clip.top, clip.left + newRatingWidth, clip.bottom);
			canvas.clipRect(clip, Region.Op.INTERSECT);
			super.dispatchDraw(canvas);
			canvas.restore();
		} else {
			super.dispatchDraw(canvas);
		}
	}
}
