/*
 * Feeds a RecyclerView list of mixed items: apps, sponsored apps, alternate adverts from a custom
 * ad SDK, and teaser cards. getItemViewType picks a view type from the item's runtime class, and
 * onCreateViewHolder inflates the matching row. bindItemViewHolder checks the class again, casts
 * the holder and calls one bind method, so these checks must stay in step. Teasers are collected
 * once at construction into a queue that takeTeaser hands out. A shown teaser removes itself from
 * the list when tapped or dismissed.
 */
package com.melbedor.android.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.avocarrot.androidsdk.AvocarrotCustom;
import com.avocarrot.androidsdk.CustomModel;
import com.melbedor.android.R;
import com.melbedor.android.model.Advert;
import com.melbedor.android.model.AltAdvert;
import com.melbedor.android.model.App;
import com.melbedor.android.model.ListItem;
import com.melbedor.android.model.Teaser;
import com.melbedor.android.tracking.Events;
import com.melbedor.android.tracking.advertising.AdManager;
import com.melbedor.android.ui.activity.DetailActivity;
import com.melbedor.android.ui.view.TagsView;
import com.melbedor.android.utils.Annoy;
import com.melbedor.android.utils.PlayServicesUtil;
import com.melbedor.android.utils.RatePrompt;
import com.melbedor.android.utils.Settings;
import com.melbedor.android.utils.UserApps;
import com.squareup.picasso.Picasso;
import com.bridavel.core.adapter.EndlessRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for displaying apps, teasers, advertisements and ads.
 */
public class AppAdapter extends EndlessRecyclerAdapter<ListItem> {

    /**
     * getItemViewType returns only these four values, so the switch in onCreateViewHolder has a
     * case for each type it can receive.
     */
    private static final int ITEM_VIEW_TYPE_TEASER = 0;
    private static final int ITEM_VIEW_TYPE_APP = 1;
    private static final int ITEM_VIEW_TYPE_ADVERT = 2;
    private static final int ITEM_VIEW_TYPE_ALT_ADVERT = 3;

    /**
     * Teasers not yet handed out, kept in the order loadTeasers added them.
     */
    private List<Teaser> teasers;

    public AppAdapter(Context context, List<ListItem> items) {
        super(context, items);
        // The teaser list is built only here, so later changes to the settings it reads take
        // effect only in a newly created adapter.
        loadTeasers();
    }

    @Override
    public int getItemViewType(int position) {

        ListItem item = getItem(position);

        if (item instanceof App) {
            return ITEM_VIEW_TYPE_APP;

        } else if (item instanceof Teaser) {
            return ITEM_VIEW_TYPE_TEASER;

        } else if (item instanceof Advert) {
            return ITEM_VIEW_TYPE_ADVERT;

        } else {
            return ITEM_VIEW_TYPE_ALT_ADVERT;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder = null;

        switch(viewType) {

            case ITEM_VIEW_TYPE_TEASER:
                holder = new TeaserViewHolder(inflater.inflate(R.layout.list_item_teaser, parent, false));
                break;

            case ITEM_VIEW_TYPE_APP:
                holder = new AppViewHolder(inflater.inflate(R.layout.list_item_app, parent, false));
                break;

            case ITEM_VIEW_TYPE_ADVERT:
                // Sponsored apps reuse the normal app row; AdvertViewHolder differs only by
                // showing the sponsored label.
                holder = new AdvertViewHolder(inflater.inflate(R.layout.list_item_app, parent, false));
                break;

            case ITEM_VIEW_TYPE_ALT_ADVERT:
                holder = new AltAdvertViewHolder(inflater.inflate(R.layout.list_item_alt_advert, parent, false));
                break;
        }

        return holder;
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {

        ListItem item = getItem(position);

        // Each cast below holds only because onCreateViewHolder chose the holder class from the
        // same item class checks.
        if (item instanceof App) {
            bindApp((AppViewHolder) holder, (App) item);

        } else if (item instanceof Teaser) {
            bindTeaser((TeaserViewHolder) holder, (Teaser) item, position);

        } else if (item instanceof Advert) {
            bindAdvert((AdvertViewHolder) holder, (Advert) item);

        } else {
            bindAltAdvert((AltAdvertViewHolder) holder, (AltAdvert) item);
        }
    }

    public static class AppViewHolder extends RecyclerView.ViewHolder {

        ImageView image;
        TextView title;
        TagsView tags;
        TextView price;
        TextView sponsored;

        View layout;

        public AppViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);

            // The sponsored label starts hidden for plain app rows; AdvertViewHolder's constructor
            // makes it visible again after this runs.
            sponsored.setVisibility(View.GONE);

            // Render the item on a hardware layer.
            itemView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
    }

    static class AdvertViewHolder extends AppViewHolder {
        public AdvertViewHolder(View itemView) {
            super(itemView);
            sponsored.setVisibility(View.VISIBLE);
        }
    }

    static class AltAdvertViewHolder extends RecyclerView.ViewHolder {

        ImageView image;
        TextView title;
        TextView description;

        public AltAdvertViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    static class TeaserViewHolder extends RecyclerView.ViewHolder {

        TextView title;
        ImageView iconDismiss;

        public TeaserViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);

            // getCurrent picks the drawable for the current state, and newDrawable gives this row
            // its own instance, so the tint set in bindTeaser does not spread to other views built
            // from the same background resource. DrawableCompat.wrap lets setTintList work on
            // older platform versions.
            Drawable background = itemView.getBackground().getCurrent();
            background = background.getConstantState().newDrawable();
            background = DrawableCompat.wrap(background);
            itemView.setBackground(background);
        }
    }

    private void bindApp(AppViewHolder holder, final App app) {

        // fit() scales the icon to the ImageView's measured size, and a new load into a recycled
        // view replaces any earlier request for it.
        Picasso.with(context)
                .load(app.getIconSmall())
                .fit()
                .into(holder.image);

        holder.title.setText(app.getAppName());
        holder.tags.setApp(app);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DetailActivity.start(context, app);
            }
        });

        // Free apps clear the text rather than leaving it, because a recycled row would otherwise
        // keep the previous app's price. Example: a row that showed a paid app and is rebound to
        // one priced 0 ends up with a blank price.
        if (app.getPrice() > 0) {
            holder.price.setText(app.getPriceString());
        } else {
            holder.price.setText(null);
        }

        // Alpha is set on both branches for the same recycling reason; apps marked hidden are
        // drawn at half opacity.
        if (UserApps.getInstance().isHidden(app.getId())) {
            holder.layout.setAlpha(0.5F);
        } else {
            holder.layout.setAlpha(1.0F);
        }
    }

    private void bindAdvert(AdvertViewHolder holder, final Advert advert) {

        // bindApp fills the row from the wrapped app; the alpha reset and the replacement click
        // listener then override what it set, so an advert row is never dimmed and opens
        // DetailActivity with the advert rather than the bare app.
        bindApp(holder, advert.getApp());
        holder.layout.setAlpha(1.0F);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DetailActivity.start(context, advert);
            }
        });
    }

    private void bindAltAdvert(AltAdvertViewHolder holder, final AltAdvert advert) {

        // One shared custom ad object binds the row for the ad SDK and handles its clicks, with
        // this item's model passed to both.
        final AvocarrotCustom custom = AdManager.getInstance().getCustomAd();
        final CustomModel model = advert.getCustomModel();

        holder.title.setText(model.getTitle());
        holder.description.setText(model.getDescription());

        Picasso.with(context)
                .load(model.getImageUrl())
                .into(holder.image);

        custom.bindView(model, holder.itemView);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                custom.handleClick(model);
            }
        });
    }

    void bindTeaser(final TeaserViewHolder holder,
                                   final Teaser teaser,
                                   final int position) {

        // Apply the teaser's background tint color.
        DrawableCompat.setTintList(holder.itemView.getBackground(),
                context.getResources().getColorStateList(teaser.getColorResId()));

        // On clicks, remove the teaser and track the click.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            // Positions come from holder.getAdapterPosition at tap time, not from the bound
            // position argument, because removing an earlier row shifts the rows after it once
            // they are bound.
            @Override
            public void onClick(View v) {

                // Remove the item and notify appropriately.
                removeItem(holder.getAdapterPosition());
                notifyItemRemoved(holder.getAdapterPosition());

                // The click is tracked before the teaser's own listener runs.
                Events.trackTeaser("Teaser Click", teaser);

                // Invoke the pre-defined click listener for the teaser.
                teaser.getClickListener().onClick(v);
            }
        });
        holder.title.setText(teaser.getTitleResId());

        // On dismisses, remove the teaser and track the dismissal.
        holder.iconDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Remove the item and notify appropriately.
                removeItem(holder.getAdapterPosition());
                notifyItemRemoved(holder.getAdapterPosition());

                // Unlike a tap on the row, dismissing does not run the teaser's click listener.
                Events.trackTeaser("Teaser Dismiss", teaser);
            }
        });
    }

    /**
     * Hands out teasers front first (INVITE, then RATE, then SUBSCRIBE, for whichever were added)
     * and returns null once the queue is empty. Example: with only RATE and SUBSCRIBE queued, the
     * first call returns RATE, the second SUBSCRIBE and the third null.
     */
    public Teaser takeTeaser() {
        return teasers.size() > 0 ? teasers.remove(0) : null;
    }

    private void loadTeasers() {

        teasers = new ArrayList<>();

        // Add the invite teaser if Play Services are available and the annoy rule allows it.
        if (PlayServicesUtil.isAvailable() && Annoy.forKey("ANNOY_TEASER_INVITE")
                                                .setFirstThreshold(2).setRepeatThreshold(6).shouldAnnoy()) {
            teasers.add(Teaser.INVITE);
        }

        // Add the rate teaser if appropriate.
        if (RatePrompt.getInstance().shouldPrompt()) {
            teasers.add(Teaser.RATE);
        }

        // Add the subscribe teaser if they're not already subscribed.
        if (!Settings.getInstance().isSubscribed()
                && Annoy.forKey("ANNOY_TEASER_SUBSCRIBE")
                        .setFirstThreshold(1).setRepeatThreshold(1).shouldAnnoy()
                ) {
            // SubscribeActivity sets the subscribed flag after a purchase, which keeps this teaser
            // out of adapters created afterwards.
            teasers.add(Teaser.SUBSCRIBE);
        }
    }
}
