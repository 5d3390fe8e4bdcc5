package com.melbedor.android.model;

import android.view.View;

import com.melbedor.android.R;

public enum Teaser implements ListItem {
    /**
     * RATE only passes the view's context on, but the other listeners cast it to Activity, so
     * those teasers must sit in an Activity.
     */
    RATE(R.string.teaser_rate, "rate", new Teaser$1()),

    INVITE(R.string.teaser_invite, "invite", new Teaser$2()),

    SUBSCRIBE(R.string.teaser_subscribe, "subscribe", R.color.state_teaser_purple, new Teaser$3()),

    ADVERTISE(R.string.teaser_advertise, "advertise", new Teaser$4());

    private int titleResId;

    private String key;

    private int colorResId;

    private View.OnClickListener clickListener;

    /**
     * Teasers without an explicit color use state_teaser_standard; only SUBSCRIBE overrides it.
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
