/*
 * Lets the person pick filters from a grid and then see the matching apps. FiltersAdapter gets the
 * available options from this activity through FilterListener. Those options start without tags
 * and are replaced once the tag list arrives. Apply turns the adapter's selection into a
 * FilterSelection and pushes a results fragment. A back-stack listener then switches between the
 * filters and the results, so that only one of them shows.
 */
package com.melbedor.android.ui.activity;

import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.melbedor.android.R;
import com.melbedor.android.backend.Api;
import com.melbedor.android.model.Tag;
import com.melbedor.android.model.filters.FilterItem;
import com.melbedor.android.model.filters.FilterOptions;
import com.melbedor.android.model.filters.FilterSelection;
import com.melbedor.android.ui.adapter.FiltersAdapter;
import com.melbedor.android.ui.fragment.FilterListFragmentBuilder;
import com.bridavel.core.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

import timber.log.Timber;

/**
 * The filter screen. Apply shows the results over the filters, on the back stack, so back (or
 * retry on "no results") returns to the filters.
 */
public class FilterActivity extends BaseToolbarActivity implements FiltersAdapter.FilterListener {

    public static void start(Context context) {
        context.startActivity(new Intent(context, FilterActivity.class));
    }

    /**
     * The container that updateScreen shows or hides.
     */
    View filterLayout;
    RecyclerView filterList;

    private FiltersAdapter adapter;

    /**
     * Sorts and conditions are there from the start; the tags follow once the server sends them.
     */
    private FilterOptions filterOptions = new FilterOptions(new ArrayList<Tag>());

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_filter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        filterLayout = findViewById(R.id.filter_layout);
        filterList = findViewById(R.id.filter_list);

        // Headers and the tutorial span the whole row; every option takes one column.
        int columns = getResources().getInteger(R.integer.filter_grid_size);
        adapter = new FiltersAdapter(this, this, new ArrayList<FilterItem>(), columns);
        GridLayoutManager layoutManager = new GridLayoutManager(this, columns);
        // The span is asked of the adapter for each position. With 3 columns, a header of span 3
        // fills a row by itself, and three options of span 1 share the next row.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter.getItemSpan(position);
            }
        });
        filterList.setLayoutManager(layoutManager);
        filterList.setAdapter(adapter);

        findViewById(R.id.button_apply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showResults();
            }
        });

        // Every later push or pop, including back and retry from the results, re-runs
        // updateScreen.
        getFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                updateScreen();
            }
        });
        // Called once directly, because no back-stack change fires when the screen is created.
        updateScreen();

        Api.getApiService().getTags()
                .compose(Utils.applySchedulers())
                .subscribe(new Action1<List<Tag>>() {
                    @Override
                    public void call(List<Tag> tags) {
                        // A new options object replaces the old one, and nothing here notifies the
                        // adapter. It sees the tags on its next getFilterOptions call. On failure
                        // the tagless options stay.
                        filterOptions = new FilterOptions(tags);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Timber.e(throwable, "Tags fetch failed");
                    }
                });
    }

    private void showResults() {
        FilterSelection selection = FilterSelection.fromItems(adapter.getSelectedFilters());
        // addToBackStack is what lets back pop the results and fire the listener that shows the
        // filters again. Without it the filters would stay hidden.
        getFragmentManager().beginTransaction()
                .replace(R.id.content, new FilterListFragmentBuilder(selection).withShowTitle(true).build())
                .addToBackStack(null)
                .commit();
    }

    /**
     * The filters show only while no results are; the results set their own title.
     */
    private void updateScreen() {
        // A count of zero means no results page is showing. Any pushed entry hides the filters.
        if (getFragmentManager().getBackStackEntryCount() == 0) {
            filterLayout.setVisibility(View.VISIBLE);
            setTitle(R.string.title_screen_filter);
        } else {
            filterLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Returns whichever options object is current, which has no tags until the fetch succeeds.
     */
    @Override
    public FilterOptions getFilterOptions() {
        return filterOptions;
    }
}
