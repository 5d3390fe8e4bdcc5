/*
 * Lists the sort choices offered as filter items, each pairing a display string resource with the
 * server sort key and direction. getSortKey and getOrder give the key and "asc" or "desc", and
 * getFilterText resolves the label. Every constant reports itself as a header of type SORT.
 */
package com.melbedor.android.model;

import com.melbedor.android.Application;
import com.melbedor.android.R;
import com.melbedor.android.model.filters.FilterItem;
import com.melbedor.android.model.filters.FilterType;

/**
 * Enum representing sort types.
 */
public enum Sort implements FilterItem {

    /**
     * The boolean is the ascending flag: PRICE_ASCENDING and PRICE_DESCENDING share the key
     * "price" and differ only in getOrder.
     */
    PRICE_ASCENDING(R.string.sort_price_ascending, "price", true),
    PRICE_DESCENDING(R.string.sort_price_descending, "price", false),
    PLAY_STORE_RATING(R.string.sort_rating, "rating", false),
    NEWLY_ADDED(R.string.sort_new_additions, "created_at", false),
    RANKING(0, "ranking", false),
    ;

    private int resId;
    private String key;
    private boolean ascending;

    Sort(int resId, String key, boolean ascending) {
        this.resId = resId;
        this.key = key;
        this.ascending = ascending;
    }

    public String getSortKey() {
        return key;
    }

    public String getOrder() {
        return ascending ? "asc" : "desc";
    }

    @Override
    public String getFilterText() {
        return Application.getInstance().getString(resId);
    }

    @Override
    public FilterType getFilterType() {
        return FilterType.SORT;
    }

    @Override
    public boolean isHeader() {
        return true;
    }

}
