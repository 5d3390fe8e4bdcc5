/*
 * TextView base that sends every typeface through FontManager. The XML textStyle is read once at
 * construction, and every setTypeface call swaps in the subclass's bold font for bold style or its
 * regular font otherwise.
 */
package com.bridavel.core.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.bridavel.core.utils.FontManager;

public abstract class AbstractFontedTextView extends TextView {

	public AbstractFontedTextView(Context context) {
		super(context);
		applyStyleAttributes(null);
	}

	public AbstractFontedTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyStyleAttributes(attrs);
	}

	public AbstractFontedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		applyStyleAttributes(attrs);
	}

	@TargetApi(21)
	public AbstractFontedTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		applyStyleAttributes(attrs);
	}

	private void applyStyleAttributes(AttributeSet attrs) {
		int style = Typeface.NORMAL;
		if (attrs != null) {
			// Reads only android:textStyle; when the attribute is absent the style stays NORMAL.
			TypedArray ta = getContext().obtainStyledAttributes(attrs, new int[] { android.R.attr.textStyle });
			style = ta.getInt(0, Typeface.NORMAL);
			ta.recycle();
		}
		setTypeface(null, style);
	}

	/**
	 * Called from the constructors through setTypeface before subclass fields are initialized, so
	 * implementations must not rely on those fields.
	 */
	protected abstract String getFontName();

	protected abstract String getBoldFontName();

	@Override public void setTypeface(Typeface tf, int style) {
		// The passed typeface is ignored. Only a style of exactly BOLD (1) picks the bold font;
		// BOLD_ITALIC (3) gets the regular font, and the style is still passed on.
		tf = FontManager.getTypeface(getContext(), style == Typeface.BOLD ? getBoldFontName() : getFontName());
		super.setTypeface(tf, style);
	}
}
