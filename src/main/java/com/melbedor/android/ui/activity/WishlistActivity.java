/*
 * Hosts WishlistFragment in the shared fragment-holder layout, putting it into that layout's
 * R.id.content container in onCreate; start() opens the screen from any Context.
 */
package com.melbedor.android.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.melbedor.android.R;
import com.melbedor.android.ui.fragment.WishlistFragment;

public class WishlistActivity extends BaseToolbarActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, WishlistActivity.class));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_fragment_holder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only on first creation; after recreation the fragment manager restores the list.
        if (savedInstanceState == null) {
            // replace rather than add, so whatever R.id.content holds is swapped out instead of
            // stacked underneath.
            getFragmentManager().beginTransaction().replace(R.id.content, new WishlistFragment()).commit();
        }
    }

}
