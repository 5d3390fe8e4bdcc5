/*
 * Home screen that fills a ViewPager with one page per navigation item through MainNavAdapter. It
 * ties a TabLayout to the pager so that tabs and pages stay in step. Its menu adds a filter action
 * that opens FilterActivity.
 */
package com.melbedor.android.ui.activity;

import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;

import com.melbedor.android.R;
import com.melbedor.android.ui.adapter.NavAdapter;

/**
 * The launcher: one tab per NavItem. The random, wishlist and developer menu items are handled by
 * BaseToolbarActivity.
 */
public class MainActivity extends BaseToolbarActivity {

    ViewPager pager;
    TabLayout tabs;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.app_name);

        pager = findViewById(R.id.viewpager);
        tabs = findViewById(R.id.tabs);

        pager.setAdapter(new MainNavAdapter(this, getFragmentManager()));
        // setupWithViewPager builds the tabs from the adapter's pages, so it must come after
        // setAdapter.
        tabs.setupWithViewPager(pager);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The base menu is built first, so the items from menu_main are added to it rather than
        // replacing it.
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_filter) {
            FilterActivity.start(this);
            return true;
        }
        // Any other id falls through to the base class, which handles the shared items.
        return super.onOptionsItemSelected(item);
    }

    static class MainNavAdapter extends NavAdapter {

        public MainNavAdapter(Context context, FragmentManager fm) {
            super(context, fm);
        }

        /**
         * The tab order, left to right.
         */
        @Override
        protected NavItem[] getNavItems() {
            return new NavItem[] { NavItem.APPS, NavItem.NEW, NavItem.TAGS, NavItem.NEWS, NavItem.PROFILE };
        }
    }
}
