/*
 * Pager adapter over a list; the page count is the list size, subclasses build each page's
 * fragment and FragmentStatePagerAdapter saves page state.
 */
package com.bridavel.core.adapter;

import android.app.FragmentManager;
import android.content.Context;
import android.support.v13.app.FragmentStatePagerAdapter;

import java.util.List;

public abstract class SimpleStatePagerAdapter<T> extends FragmentStatePagerAdapter {

	protected List<T> items;
	protected Context context;

	public SimpleStatePagerAdapter(FragmentManager fm, Context context, List<T> items) {
		super(fm);
		this.context = context;
		this.items = items;
	}

	@Override public int getCount() {
		return items.size();
	}

}
