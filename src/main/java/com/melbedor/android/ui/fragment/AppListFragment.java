/*
 * Shows a paged list of apps, either all apps or only those for one tag, and requests each page
 * from the API service with this fragment as the subscriber. Each page comes back through onNext.
 * After every non-empty page, one extra row (an advert, an alternative advert or a teaser) is
 * inserted where that page begins. The time of the last load is kept so onStart can throw the list
 * away and reload it once it is more than five hours old and a connection is available. The title,
 * showActionButton and tag fields are filled from the fragment arguments by
 * AppListFragmentBuilder.injectArguments.
 */
package com.melbedor.android.ui.fragment;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.text.format.DateUtils;
import android.view.View;

import com.melbedor.android.backend.Api;
import com.melbedor.android.model.Advert;
import com.melbedor.android.model.AltAdvert;
import com.melbedor.android.model.App;
import com.melbedor.android.model.ListItem;
import com.melbedor.android.model.Tag;
import com.melbedor.android.model.Teaser;
import com.melbedor.android.tracking.Events;
import com.melbedor.android.tracking.advertising.AdManager;
import com.melbedor.android.ui.activity.AppSubmissionActivity;
import com.melbedor.android.ui.adapter.AppAdapter;
import com.melbedor.android.utils.Settings;
import com.bridavel.core.adapter.SimpleRecyclerAdapter;
import com.bridavel.core.utils.ConnectivityUtils;
import com.bridavel.core.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import timber.log.Timber;

public class AppListFragment extends EndlessListFragment<App, ListItem> {

    /*pakage*/ String title;
    /*pakage*/ boolean showActionButton;
    /*pakage*/ Tag tag;

    /*pakage*/ FloatingActionButton actionButton;

    /**
     * Stays zero until the first page arrives, so onStart never triggers a reload before anything
     * has loaded.
     */
    private long lastLoadTime;
    private Random random = new Random();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if(showActionButton)
            actionButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStart() {
        super.onStart();

        // reload from the first page when the list is older than five hours
        if(lastLoadTime > 0 && lastLoadTime + DateUtils.HOUR_IN_MILLIS * 5 < System.currentTimeMillis() && ConnectivityUtils.isConnected(activity)) {
            // Clearing the rows and setting page back to 1 before onLoadMore makes the next
            // request fetch the first page again instead of appending after stale data.
            adapter.clear();
            page = 1;

            onLoadMore();
        }
    }

    @Override
    protected SimpleRecyclerAdapter<ListItem> createAdapter() {
        return new AppAdapter(activity, new ArrayList<>());
    }

    @Override
    public void onLoadMore() {
        Timber.d("loadData: " + this);
        loadingFooter.setLoadingShown(true);

        // The subscription is kept in the inherited field, and results reach this fragment through
        // onNext or onError.
        if (tag == null)
            subscription = Api.getApiService()
                    .getApps(page)
                    .cache()
                    .compose(Utils.applySchedulers())
                    .subscribe(this);
        else
            subscription = Api.getApiService()
                    .getAppsForTag(tag.getId(), page)
                    .cache()
                    .compose(Utils.applySchedulers())
                    .subscribe(this);
    }

    @Override
    protected void updateTitle() {
        if (title != null)
            activity.setTitle(title);
    }

    public void openSubmission() {
        AppSubmissionActivity.start(activity);
    }

    @Override
    public void onNext(List<App> items) {
        // Read before the page is added, so this is the position of the page's first row; with 20
        // rows already shown, the extra row goes at 20, just above the new page.
        int index = adapter.getItemCount();

        super.onNext(items);

        if (items.size() > 0) {
            // Lists with the action button mix teasers and ads at random; other lists only try
            // adverts.
            if (showActionButton)
                showRandomAd(index);
            else
                showAdvert(index);
        }

        // Updated even for an empty page, which still counts as a fresh load for the five-hour
        // check.
        lastLoadTime = System.currentTimeMillis();
    }

    /**
     * Takes the adapter's next teaser, if it has one, and inserts and tracks it; the boolean lets
     * callers fall back to an advert.
     */
    protected boolean showTeaser(int index) {
        Teaser teaser = ((AppAdapter) adapter).takeTeaser();
        boolean itemInserted = false;

        if (teaser != null) {
            adapter.insertItem(teaser, index);
            itemInserted = true;

            Events.trackTeaser("Teaser View", teaser);
        }

        return itemInserted;
    }

    /**
     * Tries a regular advert first and uses an alternative advert only when none is available;
     * only the regular advert is tracked here.
     */
    protected boolean showAdvert(int index) {
        boolean itemInserted = false;
        Advert advert = AdManager.getInstance().pollAdvert();

        if (advert != null) {
            adapter.insertItem(advert, index);
            Events.trackViewAdvert(advert);
            itemInserted = true;
        } else {
            AltAdvert altAdvert = AdManager.getInstance().pollAltAdvert(activity);

            if (altAdvert != null) {
                adapter.insertItem(altAdvert, index);
                itemInserted = true;
            }
        }

        return itemInserted;
    }

    private void showRandomAd(int index) {
        // On heads for a non-subscriber, an advert is tried and then a teaser; otherwise a teaser
        // is tried and then an advert. So a subscriber can still get an advert when no teaser is
        // left.
        if (random.nextBoolean() && !Settings.getInstance().isSubscribed()) {
            if (!showAdvert(index))
                showTeaser(index);
        } else if (!showTeaser(index)) {
            showAdvert(index);
        }
    }

}
