/*
 * Holds a user's chosen tags, conditions and single sort. It is built from one tag or from a mixed
 * FilterItem collection, and turned into comma-joined tag ids, condition keys and a sort key and
 * order. writeToParcel and the Parcel constructor must match in order: tag list, conditions,
 * minId, maxId, then sort ordinal or -1. minId and maxId are carried through the parcel only.
 */
package com.melbedor.android.model.filters;

import android.os.Parcel;
import android.os.Parcelable;

import com.melbedor.android.model.Sort;
import com.melbedor.android.model.Tag;
import com.melbedor.android.utils.StringUtils;
import com.bridavel.core.utils.Utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A filter selection is a container of filter items as a result of a user's filter selection.
 */
public class FilterSelection implements Parcelable {
    private List<Tag> tags;

    private List<FilterCondition> conditions;

    private long minId;

    private long maxId;

    private Sort sort;

    /**
     * Leaves conditions and sort null; getItems tolerates both being null.
     */
    public static FilterSelection fromTag(Tag tag) {
        FilterSelection filterSelection = new FilterSelection();

        // Add a single entry into the list.
        List<Tag> tags = new ArrayList<>();
        tags.add(tag);

        filterSelection.setTags(tags);
        return filterSelection;
    }

    /**
     * Creates a filter selection by pulling a type out of each item into a distinct group.
     * The items will have the following groups:
     *
     * Tags
     * Conditions
     * Sort
     *
     * @param filterItems Items from a selection.
     * @return A fully prepared selection object.
     */
    public static FilterSelection fromItems(Collection<FilterItem> filterItems) {
        FilterSelection filterSelection = new FilterSelection();

        filterSelection.tags = new ArrayList<>();
        filterSelection.conditions = new ArrayList<>();

        // Items that are not a Tag, Sort or FilterCondition are dropped. With several Sort items,
        // the last one wins.
        for (FilterItem filterItem : filterItems) {
            if (filterItem instanceof Tag) {
                filterSelection.tags.add((Tag) filterItem);
            } else if (filterItem instanceof Sort) {
                filterSelection.sort = (Sort) filterItem;
            } else if (filterItem instanceof FilterCondition) {
                filterSelection.conditions.add((FilterCondition) filterItem);
            }
        }

        return filterSelection;
    }

    public void setSort(Sort sort) {
        this.sort = sort;
    }

    public void setTags(List<Tag> tags) {
        this.tags = tags;
    }

    public String getTagIds() {
        // Each tag becomes its id as a decimal string, joined with ","; tags with ids 3 and 7 give
        // "3,7".
        return StringUtils.join(tags, ",", new StringUtils.StringConverter<Tag>() {
            @Override
            public String convert(Tag tag) {
                return String.valueOf(tag.getId());
            }
        });
    }

    public String getConditionKeys() {
        return StringUtils.join(conditions, ",", new StringUtils.StringConverter<FilterCondition>() {
            @Override
            public String convert(FilterCondition filterCondition) {
                return filterCondition.getKey();
            }
        });
    }

    public String getSortKey() {
        // Null when no sort was selected; the same holds for getSortOrder.
        return sort != null ? sort.getSortKey() : null;
    }

    public String getSortOrder() {
        return sort != null ? sort.getOrder() : null;
    }

    /**
     * @return All items contained in the selection. Sort will always be last.
     */
    public List<FilterItem> getItems() {
        // Tags come first, then conditions, then the sort, so a list rebuilt through fromItems
        // groups the same way.
        List<FilterItem> combined = new ArrayList<>();

        if (tags != null) {
            for (Tag tag : tags) {
                combined.add(tag);
            }
        }
        if (conditions != null) {
            for (FilterCondition filterCondition : conditions) {
                combined.add(filterCondition);
            }
        }
        if (sort != null) {
            combined.add(sort);
        }

        return combined;
    }

    /*
        Parcelable Interface
     */

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(tags);
        Utils.writeEnumList(dest, conditions);
        dest.writeLong(this.minId);
        dest.writeLong(this.maxId);
        // A null sort is written as -1; otherwise the Sort ordinal is written.
        dest.writeInt(this.sort == null ? -1 : this.sort.ordinal());
    }

    public FilterSelection() {
    }

    FilterSelection(Parcel in) {
        // Fresh lists are created before reading, so a restored selection has non-null tags and
        // conditions.
        this.tags = new ArrayList();
        in.readTypedList(this.tags, Tag.CREATOR);
        this.conditions = new ArrayList();
        int size = in.readInt();
        for (int i = 0; i < size; i++) {
            // Reads a count, then that many ordinals used as indexes into
            // FilterCondition.values(); reordering the enum changes restored values.
            this.conditions.add(FilterCondition.values()[in.readInt()]);
        }
        this.minId = in.readLong();
        this.maxId = in.readLong();
        int tmpSort = in.readInt();
        // -1 restores null; other values index Sort.values() by ordinal.
        this.sort = tmpSort == -1 ? null : Sort.values()[tmpSort];
    }

    public static final Creator<FilterSelection> CREATOR = new Creator<FilterSelection>() {
        @Override
        public FilterSelection createFromParcel(Parcel source) {
            return new FilterSelection(source);
        }

        @Override
        public FilterSelection[] newArray(int size) {
            return new FilterSelection[size];
        }
    };
}
