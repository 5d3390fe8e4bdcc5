package com.melbedor.android.model;

import android.view.View;

import com.melbedor.android.utils.RatePrompt;

final class Teaser$1 implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        // Passes the view's context through without casting, so any context works here.
        RatePrompt.getInstance().promptRate(view.getContext());
    }
}
