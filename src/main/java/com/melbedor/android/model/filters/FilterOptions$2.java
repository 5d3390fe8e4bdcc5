package com.melbedor.android.model.filters;

import java.util.ArrayList;

class FilterOptions$2 extends ArrayList<FilterCondition> {
    final FilterOptions owner;

    FilterOptions$2(FilterOptions filterOptions) {
        super();
        owner = filterOptions;
        // Insertion order fixes the order in which getConditions returns the options.
        add(FilterCondition.NO_IAPS);
        add(FilterCondition.ONLY_FREE);
        add(FilterCondition.OFFLINE);
        add(FilterCondition.CONTROLLER_SUPPORT);
    }
}
