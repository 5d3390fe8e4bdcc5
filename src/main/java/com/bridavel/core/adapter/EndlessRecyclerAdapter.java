/*
 * RecyclerView adapter that asks its LoadableFragment for the next page when the last row is
 * bound. The hasMore and loading flags keep a single request pending at a time and stop requests
 * once a page adds nothing.
 */
package com.bridavel.core.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import java.util.List;

public abstract class EndlessRecyclerAdapter<T> extends SimpleRecyclerAdapter<T> {
	private LoadableFragment loadableFragment;
	private boolean hasMore = true;
	private boolean loading = false;

	public EndlessRecyclerAdapter(Context context, List<T> items) {
		super(context, items);
	}

	@Override public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		// Fires only when the last row is bound, for example position 19 of 20 items, and not at
		// position 5000 or beyond. The loading flag stays true until addItems, clear or a load
		// toggle resets it.
		if (hasMore && !loading && position == getItemCount() - 1 && loadableFragment != null && position < 5000) {
			loading = true;
			loadableFragment.onLoadMore();
		}
		bindItemViewHolder(viewHolder, position);
	}

	public abstract void bindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position);

	/**
	 * An empty page only ends the pending load and leaves hasMore set; a non-empty page that
	 * leaves the list size unchanged turns paging off.
	 */
	@Override public void addItems(List<? extends T> items) {
		if (items.size() == 0) {
			loading = false;
			return;
		}

		int prevSize = this.items.size();
		super.addItems(items);
		if (prevSize == this.items.size()) {
			hasMore = false;
		}
		loading = false;
	}

	@Override public void clear() {
		super.clear();
		hasMore = true;
		loading = false;
		notifyDataSetChanged();
	}

	public void enableLoadMore() {
		hasMore = true;
		loading = false;
	}

	public void disableLoadMore() {
		hasMore = false;
		loading = false;
	}

	public void setLoadListener(LoadableFragment loadableFragment) {
		this.loadableFragment = loadableFragment;
	}

}
