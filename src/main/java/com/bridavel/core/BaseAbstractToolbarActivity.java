/*
 * Supplies an activity base that installs a subclass-provided Toolbar as the support action bar,
 * shows the up arrow, hides the bar's own title and sends titles to a subclass-provided TextView
 * instead.
 */
package com.bridavel.core;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

public abstract class BaseAbstractToolbarActivity extends BaseActivity {

	protected ActionBar actionBar;

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs after super.onCreate, which has already set the layout and injected views, so
		// getToolbar can return an injected view.
		setSupportActionBar(getToolbar());
		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowHomeEnabled(true);
		actionBar.setDisplayShowTitleEnabled(false);
	}

	@Override public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = false;
		switch (item.getItemId()) {
			case android.R.id.home:
				onBackPressed();
				handled = true;
				break;
		}
		// The up arrow acts like the back button; any other item goes on to the superclass.
		return handled || super.onOptionsItemSelected(item);
	}

	protected abstract Toolbar getToolbar();

	@Override
	public void setTitle(CharSequence title) {
		super.setTitle(title);
		getTitleView().setText(title);
	}

	protected abstract TextView getTitleView();
}
