/*
 * Maps a list of navigation entries to pager pages. A subclass chooses the entries through
 * getNavItems. Each position gets a newly built fragment for its entry and a title looked up from
 * string resources. The entry array is read once in the constructor, so its order sets the page
 * positions and its length sets the page count.
 */
package com.melbedor.android.ui.adapter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.support.v13.app.FragmentPagerAdapter;

import com.melbedor.android.R;
import com.melbedor.android.model.Sort;
import com.melbedor.android.model.filters.FilterSelection;
import com.melbedor.android.ui.fragment.AppListFragmentBuilder;
import com.melbedor.android.ui.fragment.FilterListFragmentBuilder;
import com.melbedor.android.ui.fragment.NewsListFragment;
import com.melbedor.android.ui.fragment.SettingsFragment;
import com.melbedor.android.ui.fragment.TagListFragment;

public abstract class NavAdapter extends FragmentPagerAdapter {

    /**
     * The context is stored before getNavItems runs, and items is final, so the set of pages
     * cannot change after construction.
     */
    public NavAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
        items = getNavItems();
    }

    /**
     * Each entry carries the string resource used as its page title.
     */
    public enum NavItem {
        PROFILE(R.string.nav_profile),
        APPS(R.string.nav_apps),
        NEW(R.string.nav_new),
        TAGS(R.string.nav_tags),
        NEWS(R.string.nav_news),
        WISHLIST(R.string.nav_wishlist);
        public int titleRes;

        NavItem(int titleRes) {
            this.titleRes = titleRes;
        }
    }

    private Context context;
    private final NavItem[] items;

    /**
     * The array order becomes the page order; for example, returning {APPS, NEWS} puts the news
     * list at position 1.
     */
    protected abstract NavItem[] getNavItems();

    @Override
    public Fragment getItem(int position) {
        Fragment frag = null;
        switch (items[position]) {
        case PROFILE:
            frag = new SettingsFragment();
            break;
        case APPS:
            // APPS and WISHLIST both build an app list, but only APPS shows the action button.
            frag = new AppListFragmentBuilder().setShowActionButton(true).build();
            break;
        case WISHLIST:
            frag = new AppListFragmentBuilder().build();
            break;
        case TAGS:
            frag = TagListFragment.newInstance();
            break;
        case NEW:
            // The NEW page is a filter list sorted by newest additions and shown without its own
            // title.
            FilterSelection selection = new FilterSelection();
            selection.setSort(Sort.NEWLY_ADDED);
            frag = new FilterListFragmentBuilder(selection).withShowTitle(false).build(); 
            break;
        case NEWS:
            frag = new NewsListFragment();
            break;
        }

        return frag;
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return context.getString(items[position].titleRes);
    }
}
