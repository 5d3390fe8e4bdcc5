/*
 * Fixed filter conditions, each pairing a display string resource with a key. getFilterText
 * resolves the title through the Application instance on every call. FilterSelection joins getKey
 * values into a comma list.
 */
package com.melbedor.android.model.filters;

import com.melbedor.android.Application;
import com.melbedor.android.R;

/**
 * An enum containing predefined filter conditions.
 */
public enum FilterCondition implements FilterItem {
    /**
     * FilterSelection parcels conditions by ordinal, so constant order must stay stable.
     */
    NO_IAPS(R.string.filter_condition_no_iaps, "no-iap"),
    ONLY_FREE(R.string.filter_condition_only_free, "free"),
    OFFLINE(R.string.filter_condition_offline, "offline"),
    CONTROLLER_SUPPORT(R.string.filter_condition_controller_support, "controller-support");

    private int titleResId;

    private String key;

    FilterCondition(int titleResId, String key) {
        this.titleResId = titleResId;
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    /*
        FilterItem Interface
     */

    @Override
    public String getFilterText() {
        return Application.getInstance().getString(titleResId);
    }

    @Override
    public FilterType getFilterType() {
        return FilterType.CONDITION;
    }

    @Override
    public boolean isHeader() {
        return false;
    }
}
