/*
 * Shows the detail page for one app, which may arrive wrapped in an advert. The starters put
 * either an Advert under KEY_ADVERT or an App under KEY_ITEM. onCreate reads whichever is present,
 * gives a one-item list to a pager adapter, and tracks the view on first creation. The adapter
 * turns that item into a detail fragment and passes the advert along when there is one.
 */
package com.melbedor.android.ui.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Menu;

import com.melbedor.android.R;
import com.melbedor.android.model.Advert;
import com.melbedor.android.model.App;
import com.melbedor.android.model.ListItem;
import com.melbedor.android.tracking.Events;
import com.melbedor.android.ui.fragment.DetailFragmentBuilder;
import com.bridavel.core.adapter.SimpleStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class DetailActivity extends BaseToolbarActivity {

    public static void start(Context context, App app) {
        context.startActivity(createIntent(context, app));
    }

    /**
     * Only the advert is stored. onCreate takes the app out of it.
     */
    public static void start(Context context, Advert advert) {
        Intent intent = new Intent(context, DetailActivity.class);
        intent.putExtra("KEY_ADVERT", advert);
        context.startActivity(intent);
    }

    public static Intent createIntent(Context context, App app) {
        Intent intent = new Intent(context, DetailActivity.class);
        intent.putExtra("KEY_ITEM", app);
        return intent;
    }

    ViewPager pager;

    private App app;
    private Advert advert;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The advert extra is checked first. In that case both fields get set, with app taken from
        // the advert, while the App path leaves advert null.
        if (getIntent().hasExtra("KEY_ADVERT")) {
            advert = getIntent().getExtras().getParcelable("KEY_ADVERT");
            app = advert.getApp();
        } else {
            app = getIntent().getExtras().getParcelable("KEY_ITEM");
        }

        List<ListItem> items = new ArrayList<>();
        // Exactly one item is added. An advert goes in instead of its app because getItem unwraps
        // the app itself.
        if (advert != null) {
            items.add(advert);
        } else {
            items.add(app);
        }

        // pager must already be bound by the injector at this point, or setAdapter throws a
        // NullPointerException.
        pager.setAdapter(new DetailPagerAdapter(getFragmentManager(), this, items));

        // Runs only on first creation, so recreating the screen, for example after rotation, does
        // not record a second view.
        if (savedInstanceState == null) {
            Events.trackViewApp(app, advert);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The base returns true without inflating anything. menu_detail then adds this screen's
        // items to the menu.
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_detail, menu);
        return true;
    }

    static class DetailPagerAdapter extends SimpleStatePagerAdapter<ListItem> {

        public DetailPagerAdapter(FragmentManager fragmentManager, Context context, List<ListItem> data) {
            super(fragmentManager, context, data);
        }

        @Override
        public Fragment getItem(int position) {
            ListItem list = items.get(position);

            // can be an app OR an advert encapsulating an app!
            if (list instanceof Advert) {
                // Builds the fragment from the app inside the advert and also attaches the advert
                // itself.
                return new DetailFragmentBuilder(((Advert) list).getApp())
                        .withAdvert(((Advert) list))
                        .build();
            }
            // A non-Advert item is cast to App. Any other ListItem type would fail here.
            return new DetailFragmentBuilder((App) list).build();
        }

        @Override
        public int getCount() {
            // Fixed at one page, matching the single-item list onCreate builds. A longer list
            // would show only its first entry.
            return 1;
        }
    }

}
