/*
 * Renders a mixed news feed in a RecyclerView. A NewsItem becomes either a plain news card or an
 * app news card depending on its type, and any other item is treated as a Teaser. getItemViewType
 * turns each item into a number, and onCreateViewHolder turns that number into a holder class.
 * bindItemViewHolder repeats the same test on the item to pick the matching cast, so all three
 * must stay in step.
 */
package com.melbedor.android.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.melbedor.android.R;
import com.melbedor.android.model.App;
import com.melbedor.android.model.ListItem;
import com.melbedor.android.model.NewsItem;
import com.melbedor.android.model.Teaser;
import com.melbedor.android.tracking.Events;
import com.melbedor.android.ui.activity.DetailActivity;
import com.melbedor.android.ui.view.TagsView;
import com.melbedor.android.utils.Formatter;
import com.squareup.picasso.Picasso;

import java.util.List;

public class NewsAdapter extends AppAdapter {

    public NewsAdapter(Context context, List<ListItem> items) {
        super(context, items);
    }

    /**
     * Returns 0 for any non-NewsItem, 1 for APP news and 2 for NEWS news. It returns -1 when a
     * NewsItem type matches neither case.
     */
    @Override
    public int getItemViewType(int position) {
        ListItem item = getItem(position);
        if (item instanceof NewsItem) {
            switch (((NewsItem) item).getType()) {
            case NEWS:
                return 2;
            case APP:
                return 1;
            }
        } else {
            return 0;
        }
        return -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder class created here decides which cast in bindItemViewHolder succeeds.
        switch (viewType) {
        case 0:
            return new TeaserViewHolder(inflater.inflate(R.layout.list_item_teaser, parent, false));
        case 1:
            return new NewsAppViewHolder(inflater.inflate(R.layout.list_item_news_app, parent, false));
        case 2:
            return new NewsItemViewHolder(inflater.inflate(R.layout.list_item_news, parent, false));
        }

        // Reached for any view type other than 0, 1 or 2, such as the -1 from getItemViewType.
        return null;
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ListItem item = getItem(position);
        // The same instanceof and type test as getItemViewType decides which holder cast applies.
        // A non-NewsItem is cast to Teaser, and only teasers receive the position.
        if (item instanceof NewsItem) {
            // News Item
            switch (((NewsItem) item).getType()) {
            case NEWS:
                bindNewsItem((NewsItemViewHolder) holder, (NewsItem) item);
                break;
            case APP:
                bindNewsAppItem((NewsAppViewHolder) holder, (NewsItem) item);
                break;
            }
        } else {
            // Teaser Item
            bindTeaser((TeaserViewHolder) holder, (Teaser) item, position);
        }
    }

    private void bindNewsAppItem(NewsAppViewHolder holder, final NewsItem item) {
        final App app = item.getApp();
        Picasso.with(context).load(item.getImage()).fit().into(holder.image);
        holder.title.setText(item.getTitle());
        // The app name is wrapped in bold tags and joined to the content before HTML parsing, so
        // an app "Foo" with content "updated" reads as bold Foo, a dash, then updated.
        holder.description.setText(Html.fromHtml("<b>" + item.getApp().getAppName() + "</b> - "
                + item.getContent()));
        holder.date.setText(Formatter.formatDate(item.getCreatedAt()));

        holder.tags.setApp(app);
        // The listener captures this item and its app, so rebinding a recycled holder replaces it
        // with the new item's listener.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DetailActivity.start(context, app);
                Events.trackNewsClick(item);
            }
        });
    }

    private void bindNewsItem(NewsItemViewHolder holder, NewsItem item) {
        // Visibility is set on both branches because holders are reused: a card hidden for an item
        // without an image must be shown again when it is rebound to one that has an image.
        if (item.getImage() == null) {
            holder.image.setVisibility(View.GONE);
        } else {
            holder.image.setVisibility(View.VISIBLE);
            Picasso.with(context).load(item.getImage()).fit().into(holder.image);
        }

        holder.title.setText(item.getTitle());
        // Content is parsed as HTML here, but the title is set as plain text.
        holder.description.setText(Html.fromHtml(item.getContent()));
        holder.date.setText(Formatter.formatDate(item.getCreatedAt()));
    }

    /**
     * Inherits the image, title, description and date fields and adds tags; the inject call in the
     * parent constructor receives this subclass instance.
     */
    static class NewsAppViewHolder extends NewsItemViewHolder {
        @InjectView(R.id.item_tags) TagsView tags;

        public NewsAppViewHolder(View view) {
            super(view);
        }

    }

    static class NewsItemViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.item_image) ImageView image;
        @InjectView(R.id.item_title) TextView title;
        @InjectView(R.id.item_description) TextView description;
        @InjectView(R.id.item_date) TextView date;

        public NewsItemViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
            // Lets links inside the HTML description respond to taps.
            description.setMovementMethod(LinkMovementMethod.getInstance());
        }

    }
}
