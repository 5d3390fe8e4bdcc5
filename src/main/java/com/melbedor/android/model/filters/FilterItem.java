/*
 * Shared contract for filter list entries: display text, group type and header flag.
 */
package com.melbedor.android.model.filters;

public interface FilterItem {
    String getFilterText();

    FilterType getFilterType();

    boolean isHeader();
}
