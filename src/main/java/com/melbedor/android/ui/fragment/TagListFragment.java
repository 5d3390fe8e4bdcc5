/*
 * List of tags grouped by type. The tags are fetched from the API on the io scheduler, and a
 * header item is inserted before each run of tags sharing a type. The result then goes to the
 * fragment's own observer callbacks, and a fetch starts only while the adapter is empty.
 */
package com.melbedor.android.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.melbedor.android.backend.Api;
import com.melbedor.android.model.Tag;
import com.melbedor.android.ui.adapter.TagsAdapter;
import com.bridavel.core.adapter.SimpleRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class TagListFragment extends BaseListFragment<Tag, Tag> {

	/**
	 * The bundle stays empty because this fragment reads no arguments, but the fragment still has
	 * a non-null arguments bundle.
	 */
	public static TagListFragment newInstance() {
		TagListFragment fragment = new TagListFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);

		return fragment;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		if (adapter.getItemCount() == 0) {
			onLoadMore();
		}
	}

	@Override
	protected SimpleRecyclerAdapter<Tag> createAdapter() {
		return new TagsAdapter(activity, new ArrayList<Tag>());
	}

	@Override
	public void onLoadMore() {
		subscription = Api.getApiService().getTags()
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.map(new Func1<List<Tag>, List<Tag>>() {
					@Override
					public List<Tag> call(List<Tag> tags) {
						Tag.TagType lastTagType = null;
						// The size is only an initial capacity; with more than two type changes
						// the list simply grows.
						List<Tag> results = new ArrayList<>(tags.size() + 2);

						// insert a header item whenever the tag type changes
						for (Tag t : tags) {
							Tag.TagType tagType = t.getTagType();
							// Tags with types A, A, B give header(A), A, A, header(B), B; the
							// first tag gets a header unless its type is null, and the same type
							// appearing again later gets a second header.
							if (lastTagType != tagType) {
								results.add(Tag.createHeader(tagType));
							}

							results.add(t);

							lastTagType = tagType;
						}

						return results;
					}
				})
				.subscribe(this);
	}
}
