/*
 * Promotional list items, each holding a title string resource, a key, a color resource and the
 * click handler run when tapped. The three-argument constructor fills in the standard teaser
 * color; SUBSCRIBE is the only constant that passes its own color. INVITE, SUBSCRIBE and ADVERTISE
 * cast the view's context to Activity, so a view with any other context throws ClassCastException
 * on click.
 */
package com.melbedor.android.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.melbedor.android.R;
import com.melbedor.android.ui.activity.AdvertisingActivity;
import com.melbedor.android.ui.activity.SubscribeActivity;
import com.melbedor.android.utils.ActivityResultHelper;
import com.melbedor.android.utils.RatePrompt;
import com.google.android.gms.appinvite.AppInviteInvitation;

public enum Teaser implements ListItem {
    RATE(R.string.teaser_rate, "rate", new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Hands the prompt to the RatePrompt singleton with the view's context.
            RatePrompt.getInstance().promptRate(view.getContext());
        }
    }),

    INVITE(R.string.teaser_invite, "invite", new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The context must be an Activity. The invite result returns to that activity's
            // onActivityResult under ActivityResultHelper.REQUEST_INVITE.
            Context context = view.getContext();

            // Builds the invitation intent from the localized title and message resources.
            Intent intent = new AppInviteInvitation.IntentBuilder(context.getString(R.string.invite_title))
                    .setMessage(context.getString(R.string.invite_message))
                    .build();

            ((Activity) context).startActivityForResult(intent, ActivityResultHelper.REQUEST_INVITE);
        }
    }),

    SUBSCRIBE(R.string.teaser_subscribe, "subscribe", R.color.state_teaser_purple, new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Opens the subscription screen from the hosting Activity.
            SubscribeActivity.start((Activity) view.getContext());
        }
    }),

    ADVERTISE(R.string.teaser_advertise, "advertise", new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Opens the advertising screen from the hosting Activity.
            AdvertisingActivity.start((Activity) v.getContext());
        }
    });

    private int titleResId;

    private String key;

    private int colorResId;

    private View.OnClickListener clickListener;

    /**
     * Delegates to the full constructor with R.color.state_teaser_standard.
     */
    Teaser(int titleResId, String key, View.OnClickListener clickListener) {
        this(titleResId, key, R.color.state_teaser_standard, clickListener);
    }

    Teaser(int titleResId, String key, int colorResId, View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        this.key = key;
        this.titleResId = titleResId;
        this.colorResId = colorResId;
    }

    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    public int getTitleResId() {
        return titleResId;
    }

    public String getKey() {
        return key;
    }

    public int getColorResId() {
        return colorResId;
    }
}
