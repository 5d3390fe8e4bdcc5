/*
 * Base RecyclerView adapter over a caller-supplied list, which it keeps and changes in place;
 * insertItem, addItems and clear also notify the view of the change.
 */
package com.bridavel.core.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import java.util.List;

public abstract class SimpleRecyclerAdapter<T> extends RecyclerView.Adapter {

	public List<T> items;
	public Context context;
	protected LayoutInflater inflater;

	public SimpleRecyclerAdapter(Context context, List<T> items) {
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(context);
	}

	@Override public int getItemCount() {
		return items.size();
	}

	public T getItem(int position) {
		return items.get(position);
	}

	/**
	 * Ids are positions, so an item's id changes when rows are inserted or removed before it.
	 */
	@Override public long getItemId(int position) {
		return position;
	}

	public void insertItem(T item, int position) {
		items.add(position, item);
		notifyItemInserted(position);
	}

	public void addItems(List<? extends T> newItems) {
		if (newItems != null && newItems.size() > 0) {
			items.addAll(newItems);
			// The start is the old size: 10 items plus 5 new gives size 15, so start is 15 - 5 =
			// 10 and the count is 5.
			notifyItemRangeInserted(items.size() - newItems.size(), newItems.size());
		}
	}

	public void removeItem(int position) {
		// Sends no notification, so the caller must notify the view.
		items.remove(position);
	}

	public void clear() {
		items.clear();
		notifyDataSetChanged();
	}
}
