package com.melbedor.android.model.filters;

import com.melbedor.android.model.Sort;

import java.util.ArrayList;

class FilterOptions$1 extends ArrayList<Sort> {
    final FilterOptions owner;

    FilterOptions$1(FilterOptions filterOptions) {
        super();
        owner = filterOptions;
        // Insertion order fixes the order in which getSorts returns the options.
        add(Sort.NEWLY_ADDED);
        add(Sort.PRICE_ASCENDING);
        add(Sort.PRICE_DESCENDING);
        add(Sort.PLAY_STORE_RATING);
    }
}
