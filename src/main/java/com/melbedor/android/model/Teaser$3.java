package com.melbedor.android.model;

import android.app.Activity;
import android.view.View;

import com.melbedor.android.ui.activity.SubscribeActivity;

final class Teaser$3 implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        // Throws ClassCastException unless the view's context is an Activity.
        SubscribeActivity.start((Activity) view.getContext());
    }
}
