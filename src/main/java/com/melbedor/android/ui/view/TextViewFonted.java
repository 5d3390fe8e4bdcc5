/*
 * Text view that names the font files for AbstractFontedTextView: a light face for normal text and
 * the regular face when bold is wanted. Each constructor forwards to the base class unchanged, so
 * everything beyond naming the files is left to that class.
 */
package com.melbedor.android.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.bridavel.core.view.AbstractFontedTextView;

public class TextViewFonted extends AbstractFontedTextView {

	public TextViewFonted(Context context) {
		super(context);
	}

	public TextViewFonted(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TextViewFonted(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public TextViewFonted(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	@Override
	protected String getFontName() {
		return "Lato-Light.ttf";
	}

	@Override
	protected String getBoldFontName() {
		return "Lato-Regular.ttf";
	}
}
