/*
 * Holds the choices offered for filtering: four fixed sorts, four fixed conditions and the tags
 * passed in.
 */
package com.melbedor.android.model.filters;

import com.melbedor.android.model.Sort;
import com.melbedor.android.model.Tag;

import java.util.ArrayList;
import java.util.List;

/**
 * A collection of hard coded sort and condition options, together with the given tags.
 */
public class FilterOptions {
    /**
     * Anonymous ArrayList subclasses filled by instance initializers. The lists are returned
     * directly, so changes made by callers stay in this instance.
     */
    List<Sort> sorts = new ArrayList<Sort>() {
        {
            add(Sort.NEWLY_ADDED);
            add(Sort.PRICE_ASCENDING);
            add(Sort.PRICE_DESCENDING);
            add(Sort.PLAY_STORE_RATING);
        }
    };

    List<FilterCondition> conditions = new ArrayList<FilterCondition>() {
        {
            add(FilterCondition.NO_IAPS);
            add(FilterCondition.ONLY_FREE);
            add(FilterCondition.OFFLINE);
            add(FilterCondition.CONTROLLER_SUPPORT);
        }
    };

    /**
     * Stored exactly as given, so it may be null.
     */
    List<Tag> tags;

    public FilterOptions(List<Tag> tags) {
        this.tags = tags;
    }

    public List<Sort> getSorts() {
        return sorts;
    }

    public List<Tag> getTags() {
        return tags;
    }

    public List<FilterCondition> getConditions() {
        return conditions;
    }
}
