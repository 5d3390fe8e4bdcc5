/*
 * Lists tags with section headers. Header tags use their own layout and only show a name. Other
 * tags show a name and, when tapped, open a list screen for that tag. One TagViewHolder serves
 * both layouts, relying on each having an item_title view.
 */
package com.melbedor.android.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.melbedor.android.R;
import com.melbedor.android.model.Tag;
import com.melbedor.android.ui.activity.ListActivity;
import com.bridavel.core.adapter.SimpleRecyclerAdapter;

import java.util.List;

public class TagsAdapter extends SimpleRecyclerAdapter<Tag> {

    public TagsAdapter(Context context, List<Tag> tags) {
        super(context, tags);
    }

    @Override
    public int getItemViewType(int position) {
        Tag tag = getItem(position);
        switch (tag.getTagType()) {
        case HEADER:
            return 2;
        default:
            return 1;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
        case 1:
            view = inflater.inflate(R.layout.list_item_tag, parent, false);
            return new TagViewHolder(view);
        case 2:
            view = inflater.inflate(R.layout.list_item_tag_header, parent, false);
            return new TagViewHolder(view);
        }
        // getItemViewType only returns 1 or 2, so this is not reached for this adapter's own
        // types.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Tag tag = getItem(position);
        // Repeats the HEADER test so each holder is bound the way its view type was created.
        switch (tag.getTagType()) {
        case HEADER:
            bindHeader((TagViewHolder) holder, tag);
            break;
        default:
            bindTag((TagViewHolder) holder, tag);
        }
    }

    private void bindTag(TagViewHolder holder, final Tag tag) {
        holder.title.setText(tag.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ListActivity.startWithTag(context, tag);
            }
        });
    }

    /**
     * Headers get no click listener. Because they have their own view type, they never reuse a tag
     * holder that already carries one.
     */
    private void bindHeader(TagViewHolder holder, Tag tag) {
        holder.title.setText(tag.getName());
    }

    public static class TagViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.item_title) TextView title;

        public TagViewHolder(View v) {
            super(v);
            ButterKnife.inject(this, v);
        }
    }
}
