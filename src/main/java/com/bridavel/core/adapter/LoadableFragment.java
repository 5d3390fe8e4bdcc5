/*
 * Callback that an adapter or footer calls to request the next page.
 */
package com.bridavel.core.adapter;

public interface LoadableFragment {
	void onLoadMore();
}
