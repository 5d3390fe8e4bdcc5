/*
 * Adds page-by-page loading to a list fragment. The fragment registers itself with the footer and
 * the adapter as their load callback, subclasses such as FilterListFragment request the current
 * page, and onNext advances the counter. A 404 turns loading off for good, while other errors
 * re-enable it and show either a full-screen error or a footer error.
 */
package com.melbedor.android.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.melbedor.android.utils.ThemeUtils;
import com.bridavel.core.adapter.EndlessRecyclerAdapter;
import com.bridavel.core.view.LoadingFooter;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

public abstract class EndlessListFragment<T extends S, S> extends BaseListFragment<T, S> {

    protected LoadingFooter loadingFooter;
    /**
     * Starts at 1 and goes up once per page delivered to onNext; errors leave it unchanged, so the
     * next request asks for the same page.
     */
    protected int page = 1;

    public EndlessListFragment() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ThemeUtils.applyTheme(loadingFooter.getLoadingSpinner());
        loadingFooter.setLoadDataCallback(this);
        ((EndlessRecyclerAdapter) adapter).setLoadListener(this);

        // Only an empty adapter triggers the first load, so a recreated view that still holds
        // items does not refetch.
        if (adapter.getItemCount() == 0) {
            onLoadMore();
        }
    }

    @Override
    public void onError(Throwable error) {
        if (getView() != null) {
            if (error instanceof RetrofitError && ((RetrofitError) error).getResponse() != null &&
                    ((RetrofitError) error).getResponse().getStatus() == 404) {
                // We have reached the last page so we can disable load more
                ((EndlessRecyclerAdapter) adapter).disableLoadMore();
                loadingFooter.setLoadingShown(false);
            } else {
                ((EndlessRecyclerAdapter) adapter).enableLoadMore();

                // With no rows on screen the base error view replaces the list; otherwise the rows
                // stay and only the footer shows the error.
                if (listView.getChildCount() == 0) {
                    super.onError(error);
                    listView.setVisibility(View.GONE);
                    loadingFooter.hideLoading();
                } else {
                    loadingFooter.showError();
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The page request was cancelled with the view; an empty page ends it, so the next bind
        // of the last row asks for that page again.
        adapter.addItems(new ArrayList<T>());
    }

    @Override
    public void onNext(List<T> items) {
        super.onNext(items);
        loadingFooter.setLoadingShown(false);
        page++;
    }
}
