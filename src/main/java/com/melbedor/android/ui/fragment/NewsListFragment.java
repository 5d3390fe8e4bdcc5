/*
 * Connects the paged news endpoint to the endless-list base class. createAdapter supplies the
 * adapter the base fills, and each onLoadMore asks for the inherited page with the footer spinner
 * shown. The fragment itself receives the result as subscriber.
 */
package com.melbedor.android.ui.fragment;

import com.melbedor.android.backend.Api;
import com.melbedor.android.model.ListItem;
import com.melbedor.android.model.NewsItem;
import com.melbedor.android.ui.adapter.NewsAdapter;
import com.bridavel.core.adapter.SimpleRecyclerAdapter;
import com.bridavel.core.utils.Utils;

import java.util.ArrayList;

import timber.log.Timber;

/**
 * Paged news and app news. NewsAdapter opens an app news item's detail when it is tapped.
 */
public class NewsListFragment extends EndlessListFragment<NewsItem, ListItem> {

    @Override
    protected SimpleRecyclerAdapter<ListItem> createAdapter() {
        // The adapter starts empty, and rows arrive only through loading.
        return new NewsAdapter(activity, new ArrayList<ListItem>());
    }

    @Override
    public void onLoadMore() {
        Timber.d("loadData: " + this);
        loadingFooter.setLoadingShown(true);
        // The subscription is kept in the inherited field rather than dropped, so the base class
        // can reach it.
        subscription = Api.getApiService()
                .getNews(page)
                .compose(Utils.applySchedulers())
                .subscribe(this);
    }
}
