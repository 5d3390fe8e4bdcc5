package com.melbedor.android.model;

import android.app.Activity;
import android.view.View;

import com.melbedor.android.ui.activity.AdvertisingActivity;

final class Teaser$4 implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        // The view's context must be an Activity, or the cast fails.
        AdvertisingActivity.start((Activity) v.getContext());
    }
}
