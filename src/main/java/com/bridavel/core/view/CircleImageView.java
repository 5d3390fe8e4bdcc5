/*
 * Image view whose background is a colored oval with a shadow. On Lollipop and later the shadow
 * comes from elevation; before that a drawn halo and Paint shadow are used, with padding and a
 * larger measured size so the shadow fits. View animation start and end are forwarded to an
 * optional AnimationListener.
 */
package com.bridavel.core.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.view.animation.Animation.AnimationListener;
import android.widget.ImageView;

@SuppressLint("ViewConstructor")
public class CircleImageView extends ImageView {

	/**
	 * The first color is used for the Paint shadow layer and the second for the inner stop of the
	 * halo gradient.
	 */
	private static final int KEY_SHADOW_COLOR = 0x1E000000;
	private static final int FILL_SHADOW_COLOR = 0x3D000000;

	private int borderWidth;
	private AnimationListener animationListener;

	public CircleImageView(Context context, int color, final float radius) {
		super(context);

		final float density = getContext().getResources().getDisplayMetrics().density;
		// Radius is in dp: radius 20 at density 2 gives a diameter of 80 px, a border of 7 px and
		// a vertical shadow offset of 3 px after truncation.
		final int diameter = (int) (radius * density * 2);
		final int shadowYOffset = (int) (1.75f * density);
		// Always 0, so the shadow falls straight down.
		final int shadowXOffset = (int) (density * 0);

		borderWidth = (int) (3.5f * density);

		ShapeDrawable circle;
		if (isLollipopOrHigher()) {
			circle = new ShapeDrawable(new OvalShape());
			// Here the platform draws the shadow from the elevation, so no padding or size change
			// is needed.
			ViewCompat.setElevation(this, 4 * density);
		} else {
			OvalShape oval = new OvalShadow(borderWidth, diameter);
			circle = new ShapeDrawable(oval);
			// A software layer is needed because Paint shadow layers do not render on
			// hardware-accelerated shapes on older platform versions.
			ViewCompat.setLayerType(this, ViewCompat.LAYER_TYPE_SOFTWARE, circle.getPaint());
			circle.getPaint().setShadowLayer(borderWidth, shadowXOffset, shadowYOffset, KEY_SHADOW_COLOR);
			final int padding = borderWidth;
			// setPadding is accounted for by onMeasure. Because of the shadow, we need to layout
			// the view taking the padding into account.
			setPadding(padding, padding, padding, padding);
		}
		circle.getPaint().setColor(color);
		setBackgroundDrawable(circle);
	}

	private boolean isLollipopOrHigher() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
	}

	@Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (!isLollipopOrHigher()) {
			// Before Lollipop the measured size grows by the shadow on both sides, so 80 px with a
			// border of 7 becomes 94 px.
			setMeasuredDimension(getMeasuredWidth() + borderWidth * 2, getMeasuredHeight() + borderWidth * 2);
		}
	}

	/**
	 * Oval that first draws a soft halo, a radial fade from the fill shadow color to transparent,
	 * and then the filled circle, both centred in the view.
	 */
	private class OvalShadow extends OvalShape {
		private RadialGradient gradient;
		private Paint shadowPaint;
		private int diameter;
		private int shadowRadius;

		public OvalShadow(int shadowRadius, int diameter) {
			super();
			this.shadowPaint = new Paint();
			this.shadowRadius = shadowRadius;
			this.diameter = diameter;
			gradient = new RadialGradient(this.diameter / 2, this.diameter / 2,
				this.shadowRadius, new int[]{ FILL_SHADOW_COLOR, Color.TRANSPARENT },
				null, Shader.TileMode.CLAMP);
			shadowPaint.setShader(gradient);
		}

		@Override
		public void draw(Canvas canvas, Paint paint) {
			final int viewWidth = CircleImageView.this.getWidth();
			final int viewHeight = CircleImageView.this.getHeight();
			// The halo radius is diameter/2 + shadowRadius, for example 40 + 7 = 47 px, drawn
			// before the 40 px circle painted with the drawable's paint.
			canvas.drawCircle(viewWidth / 2, viewHeight / 2, (diameter / 2 + shadowRadius), shadowPaint);
			canvas.drawCircle(viewWidth / 2, viewHeight / 2, (diameter / 2), paint);
		}
	}

	public void setAnimationListener(AnimationListener listener) {
		this.animationListener  = listener;
	}

	@Override public void onAnimationStart() {
		super.onAnimationStart();
		if (animationListener != null) {
			// Passes the view's current animation to the listener.
			animationListener.onAnimationStart(getAnimation());
		}
	}

	@Override public void onAnimationEnd() {
		super.onAnimationEnd();
		if (animationListener != null) {
			animationListener.onAnimationEnd(getAnimation());
		}
	}

	@Override public void setBackgroundColor(int color) {
		// The argument is treated as a color resource id and resolved before use. Nothing changes
		// unless the background is a ShapeDrawable, and super is not called.
		if (getBackground() instanceof ShapeDrawable) {
			final Resources res = getResources();
			((ShapeDrawable) getBackground()).getPaint().setColor(res.getColor(color));
		}
	}
}
