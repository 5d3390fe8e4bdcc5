/*
 * Groups filter items into tags, conditions and sort, each with a section title resource.
 */
package com.melbedor.android.model.filters;

import com.melbedor.android.R;

public enum FilterType {
    TAG(R.string.filter_title_tags),
    CONDITION(R.string.filter_title_conditions),
    SORT(R.string.filter_title_sort);

    public int titleResId;

    FilterType(int titleResId) {
        this.titleResId = titleResId;
    }
}
