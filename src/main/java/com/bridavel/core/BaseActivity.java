/*
 * Base activity that inflates the subclass's layout and binds its views with ButterKnife in
 * onCreate, plus a helper that sets the recents-screen task label, icon and color on Lollipop and
 * later.
 */
package com.bridavel.core;

import android.app.ActivityManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

public abstract class BaseActivity extends AppCompatActivity {

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayoutResId());
		// Must come after setContentView, because injection looks up views in the inflated layout.
		ButterKnife.inject(this);
	}

	protected abstract int getLayoutResId();

	public void applyTaskDescription(String title, @DrawableRes int icon, @ColorRes int color) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Bitmap bm = null;
			// An icon of 0 means no icon, so the bitmap stays null.
			if (icon != 0) {
				bm = BitmapFactory.decodeResource(getResources(), icon);
			}
			// The color argument is a resource id and is resolved here to a color value.
			ActivityManager.TaskDescription taskDescription = new ActivityManager.TaskDescription(title, bm, getResources().getColor(color));
			setTaskDescription(taskDescription);
		}
	}

}
