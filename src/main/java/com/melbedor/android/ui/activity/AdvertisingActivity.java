/*
 * A screen that shows the advertising layout under the shared toolbar. start launches it from
 * another activity, and onCreate wraps the selected-app layout in an app row holder.
 */
package com.melbedor.android.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.melbedor.android.R;
import com.melbedor.android.ui.adapter.AppAdapter;

public class AdvertisingActivity extends BaseToolbarActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, AdvertisingActivity.class));
    }

    /**
     * Set by the view injector with the button_select_app view and set back to null by its reset.
     */
    View buttonSelectApp;

    /**
     * Wraps the layout_selected_app view. A new holder is created on each onCreate, including
     * after recreation.
     */
    private AppAdapter.AppViewHolder selectedAppHolder;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_advertising;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        selectedAppHolder = new AppAdapter.AppViewHolder(findViewById(R.id.layout_selected_app));
    }

}
