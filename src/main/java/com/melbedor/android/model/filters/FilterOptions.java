package com.melbedor.android.model.filters;

import com.melbedor.android.model.Sort;
import com.melbedor.android.model.Tag;

import java.util.List;

/**
 * A collection of hard coded sort and condition options, together with the given tags.
 */
public class FilterOptions {
    /**
     * Each instance builds its own mutable lists, so changing one options object's sorts or
     * conditions never affects another.
     */
    List<Sort> sorts = new FilterOptions$1(this);

    List<FilterCondition> conditions = new FilterOptions$2(this);

    List<Tag> tags;

    public FilterOptions(List<Tag> tags) {
        // Stored as given, not copied.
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
