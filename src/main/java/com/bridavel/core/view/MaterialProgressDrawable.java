package com.bridavel.core.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Material style spinner: a filled background circle with an arc on top that turns, grows and
 * shrinks, taking the next scheme colour on every cycle.
 */
public class MaterialProgressDrawable extends Drawable implements Animatable {

	/** Sizes for setSize: LARGE is a 56 dp circle, DEFAULT a 40 dp one. */
	private static final int LARGE = 0;
	private static final int CYCLE_DURATION = 1333;

	private final float density;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF arcBounds = new RectF();
	private final ValueAnimator animator;

	private int backgroundColor = Color.TRANSPARENT;
	private int[] colors = new int[] { Color.BLACK };
	private int colorIndex;
	private int alpha = 255;
	private boolean active;
	private float progress;
	private int diameter;
	private float strokeWidth;

	/**
	 * parent is the view that shows the spinner; it is redrawn through the drawable callback.
	 */
	public MaterialProgressDrawable(Context context, View parent) {
		density = context.getResources().getDisplayMetrics().density;
		setSize(LARGE);
		animator = ValueAnimator.ofFloat(0f, 1f);
		animator.setDuration(CYCLE_DURATION);
		animator.setRepeatCount(ValueAnimator.INFINITE);
		animator.setInterpolator(new LinearInterpolator());
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override public void onAnimationUpdate(ValueAnimator animation) {
				progress = (Float) animation.getAnimatedValue();
				invalidateSelf();
			}
		});
		animator.addListener(new AnimatorListenerAdapter() {
			@Override public void onAnimationRepeat(Animator animation) {
				colorIndex = (colorIndex + 1) % colors.length;
			}
		});
	}

	public void setSize(int size) {
		diameter = Math.round((size == LARGE ? 56 : 40) * density);
		strokeWidth = (size == LARGE ? 3f : 2.5f) * density;
		invalidateSelf();
	}

	public void setBackgroundColor(int color) {
		backgroundColor = color;
		invalidateSelf();
	}

	/**
	 * The colours are used in turn, one per cycle, starting with the first.
	 */
	public void setColorSchemeColors(int... colors) {
		this.colors = colors;
		colorIndex = 0;
		invalidateSelf();
	}

	/**
	 * Only an active spinner draws its arc; an inactive one shows just the background circle.
	 */
	public void setActive(boolean active) {
		this.active = active;
		invalidateSelf();
	}

	@Override public void draw(Canvas canvas) {
		Rect bounds = getBounds();
		float cx = bounds.exactCenterX();
		float cy = bounds.exactCenterY();
		float radius = Math.min(bounds.width(), bounds.height()) / 2f;

		paint.setStyle(Paint.Style.FILL);
		setPaintColor(backgroundColor);
		canvas.drawCircle(cx, cy, radius, paint);

		if (active && colors.length > 0) {
			// The arc sits at about 0.44 of the circle's radius, as in the platform spinner.
			float arcRadius = radius * 0.44f;
			arcBounds.set(cx - arcRadius, cy - arcRadius, cx + arcRadius, cy + arcRadius);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(strokeWidth);
			paint.setStrokeCap(Paint.Cap.ROUND);
			setPaintColor(colors[colorIndex]);
			float sweep = 20f + 250f * (float) Math.sin(Math.PI * progress);
			float start = 720f * progress - 90f + colorIndex * 90f;
			canvas.drawArc(arcBounds, start, sweep, false, paint);
		}
	}

	private void setPaintColor(int color) {
		paint.setColor(color);
		paint.setAlpha(Color.alpha(color) * alpha / 255);
	}

	@Override public void setAlpha(int alpha) {
		this.alpha = alpha;
		invalidateSelf();
	}

	@Override public int getAlpha() {
		return alpha;
	}

	@Override public void setColorFilter(ColorFilter colorFilter) {
		paint.setColorFilter(colorFilter);
		invalidateSelf();
	}

	@Override public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}

	@Override public int getIntrinsicWidth() {
		return diameter;
	}

	@Override public int getIntrinsicHeight() {
		return diameter;
	}

	@Override public void start() {
		if (!animator.isStarted()) {
			colorIndex = 0;
			animator.start();
		}
	}

	@Override public void stop() {
		animator.cancel();
		progress = 0f;
		invalidateSelf();
	}

	@Override public boolean isRunning() {
		return animator.isRunning();
	}

}
