/*
 * Shows a row of screenshot thumbnails. Each one loads into a square image and, when tapped, opens
 * the screenshot viewer at its own index.
 */
package com.melbedor.android.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melbedor.android.R;
import com.melbedor.android.model.Image;
import com.melbedor.android.ui.activity.ScreenshotsActivity;
import com.squareup.picasso.Picasso;
import com.bridavel.core.adapter.SimpleRecyclerAdapter;

import java.util.List;

public class ScreenshotsAdapter extends SimpleRecyclerAdapter<Image> {

    public ScreenshotsAdapter(Context context, List<Image> items) {
        super(context, items);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflated root is used directly as the image view in onBindViewHolder, so the
        // layout's root must be an ImageView.
        View cardView = inflater.inflate(R.layout.list_item_screenshot, parent, false);
        return new ScreenshotViewHolder(cardView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // One pixel size, taken from the screenshot_height dimension, serves as both the requested
        // URL size and the square bounds. centerInside fits the image within that square without
        // cropping.
        int thumbWidth = context.getResources().getDimensionPixelSize(R.dimen.screenshot_height);
        final ImageView imageView = (ImageView) holder.itemView;

        Image image = getItem(position);
        Picasso.with(context).load(image.getSizedUrl(thumbWidth)).resize(thumbWidth, thumbWidth).centerInside().into(imageView);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the whole list and the position captured at bind time, so the viewer
                // opens on the tapped screenshot.
                ScreenshotsActivity.startWithImages(context, items, position);
            }
        });
    }

    static class ScreenshotViewHolder extends RecyclerView.ViewHolder {
        public ScreenshotViewHolder(View v) {
            super(v);
        }
    }
}
