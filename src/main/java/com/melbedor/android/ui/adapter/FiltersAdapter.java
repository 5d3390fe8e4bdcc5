/*
 * Drives one RecyclerView list made of three stacked sections: a tutorial row, the selected
 * filters, and the filter type headers, where each expanded header is followed by its options.
 * Adapter positions map onto these sections through getItem and getPrefixSize, so every change to
 * selectedItems or headers is followed by a notify call at the shifted position. Selections are
 * kept twice: in selectedFilters for membership checks while option rows are bound, and in the
 * ordered selectedItems list for display. The add and remove paths update both together. A
 * header's options are fetched from the FilterListener each time it is clicked.
 */
package com.melbedor.android.ui.adapter;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.internal.util.Predicate;
import com.melbedor.android.R;
import com.melbedor.android.model.filters.FilterItem;
import com.melbedor.android.model.filters.FilterOptions;
import com.melbedor.android.model.filters.FilterType;
import com.bridavel.core.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import timber.log.Timber;

/**
 * Lists the selected filters and the expandable filter types with their options.
 */
public class FiltersAdapter extends RecyclerView.Adapter {

    private LayoutInflater inflater;
    private AppCompatActivity activity;

    /**
     * Gets one placeholder in the constructor; its size is the offset at which the selected
     * section starts.
     */
    private List<TutorialItem> tutorialItems = new ArrayList<>();

    /**
     * Last value accepted by setEmpty, compared there so that row 0 is refreshed only when the
     * value flips.
     */
    private boolean empty;
    /**
     * Holds the same filters as selectedItems, as a set for the contains check in bindItem.
     */
    private Set<FilterItem> selectedFilters = new HashSet<>();
    /**
     * Ordered selection shown below the tutorial row, grouped by filter type through
     * findInsertIndex.
     */
    private List<SelectedItem> selectedItems = new ArrayList<>();

    /**
     * Starts with every FilterType constant. Expanding a header splices its option FilterItems in
     * right after it, so this raw list mixes both kinds.
     */
    List headers = new ArrayList<>(Arrays.asList(FilterType.values()));
    private FilterListener listener;

    /**
     * Returned by getItemSpan as the span of header and tutorial rows.
     */
    private int tutorialHeight;

    /**
     * The selection seeds both selection collections. Because empty starts false, an empty
     * selection makes setEmpty(true) refresh row 0.
     */
    public FiltersAdapter(AppCompatActivity activity, FilterListener listener, List<FilterItem> selection, int tutorialHeight) {
        this.activity = activity;
        this.listener = listener;
        this.inflater = LayoutInflater.from(activity);
        this.tutorialHeight = tutorialHeight;

        selectedFilters.addAll(selection);
        for (FilterItem filterItem : selection) {
            selectedItems.add(new SelectedItem(filterItem));
        }
        tutorialItems.add(new TutorialItem());

        setEmpty(selectedItems.size() == 0);
    }

    /**
     * Codes: 1 is a selected filter, 2 a header, 3 an option and 4 the tutorial.
     * onCreateViewHolder and getItemSpan read the same numbers.
     */
    @Override public int getItemViewType(int position) {
        Object object = getItem(position);

        if (object instanceof FilterType) {
            return 2;
        } else if (object instanceof SelectedItem) {
            return 1;
        } else if (object instanceof FilterItem) {
            return 3;
        } else if (object instanceof TutorialItem) {
            return 4;
        } else throw new RuntimeException("Unknown type: " + object);
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        switch (viewType) {
            case 1:
                viewHolder = new SelectionHolder(inflater.inflate(R.layout.list_item_filter_selection, parent, false));
                break;
            case 2:
                viewHolder = new HeaderViewHolder(inflater.inflate(R.layout.list_item_filter_header, parent, false));
                break;
            case 3:
                viewHolder = new ItemHolder(inflater.inflate(R.layout.list_item_filter_item, parent, false));
                break;
            case 4:
                viewHolder = new TutorialHolder(inflater.inflate(R.layout.layout_filter_tutorial, parent, false));
                break;
            default:
                throw new RuntimeException("Unknown view type: " + viewType);
        }

        return viewHolder;
    }

    /**
     * Dispatches on the item's class in the same way as getItemViewType, so each cast matches the
     * holder created for that view type.
     */
    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object object = getItem(position);

        if (object instanceof FilterType) {
            bindHeader((HeaderViewHolder) holder, (FilterType) object);
        } else if (object instanceof SelectedItem) {
            bindSelectedItem((SelectionHolder) holder, (SelectedItem) object);
        } else if (object instanceof FilterItem) {
            bindItem((ItemHolder) holder, (FilterItem) object);
        } else if (object instanceof TutorialItem) {
            bindTutorial((TutorialHolder) holder, (TutorialItem) object);
        } else throw new RuntimeException("Unknown object: " + object);
    }

    @Override public int getItemCount() {
        // Counts the tutorial rows, then the selected rows, then the headers together with any
        // expanded options.
        return headers.size() + selectedItems.size() + tutorialItems.size();
    }

    /**
     * Headers and the tutorial row get tutorialHeight; selected filters and options get 1.
     */
    public int getItemSpan(int position) {
        switch (getItemViewType(position)) {
            case 2: // header
            case 4: // tutorial
                return tutorialHeight;
            default:
                return 1;
        }
    }

    /**
     * Tapping a selected filter removes it from both collections and from the list.
     */
    private void bindSelectedItem(SelectionHolder holder, final SelectedItem item) {
        holder.title.setText(item.item.getFilterText());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                removeSelectedItem(item);
            }
        });

        // Holders are recycled, so each case sets both the image and the visibility; for
        // conditions, resource 0 clears the old drawable before the icon is hidden.
        switch (item.item.getFilterType()) {
            case TAG:
                holder.icon.setImageResource(R.drawable.ic_tag_white_18dp);
                holder.icon.setVisibility(View.VISIBLE);
                break;

            case CONDITION:
                holder.icon.setImageResource(0);
                holder.icon.setVisibility(View.GONE);
                break;

            case SORT:
                holder.icon.setImageResource(R.drawable.ic_sort_white_18dp);
                holder.icon.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void bindHeader(HeaderViewHolder holder, final FilterType type) {
        holder.title.setText(activity.getString(type.titleResId));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // The index is looked up on every click because expanding earlier headers shifts
                // this one.
                int index = headers.indexOf(type);
                // collapsed when the header is last or directly followed by another header
                boolean add = index + 1 >= headers.size() || headers.get(index + 1) instanceof FilterType;
                // Adapter position of the first option: header index plus one, shifted by the
                // tutorial and selected rows. For example, one tutorial row, two selections and a
                // header at index 0 give 0 + 1 + 3 = 4.
                int position = index + 1 + getPrefixSize();
                // The options are read from the listener on each click. On collapse, removeAll
                // drops every element of headers that is equal to one of them.
                List options = getOptions(type);

                if (add) {
                    headers.addAll(index + 1, options);
                    notifyItemRangeInserted(position, options.size());
                } else {
                    headers.removeAll(options);
                    notifyItemRangeRemoved(position, options.size());
                }
            }
        });
    }

    private void bindItem(ItemHolder holder, final FilterItem item) {
        // The selected state comes from selectedFilters, so a recycled row shows the highlight
        // that belongs to its item.
        holder.itemView.setSelected(selectedFilters.contains(item));
        holder.title.setText(item.getFilterText());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // The view's selected flag serves as the toggle state.
                if (v.isSelected()) {
                    v.setSelected(false);
                    removeFilter(item);
                } else {
                    // For an item whose isHeader is true, every selected item of the same runtime
                    // class is removed first, so selecting it replaces earlier selections of that
                    // class.
                    if (item.isHeader()) {
                        final Class itemClass = item.getClass();
                        removeFilters(new Predicate<Class>() {
                            @Override public boolean apply(Class clazz) {
                                return itemClass == clazz;
                            }
                        });
                    }

                    // The view is marked directly because addFilter notifies only the inserted
                    // selected row, not this option row.
                    v.setSelected(true);
                    addFilter(item);
                }
            }
        });
    }

    /**
     * Hidden at zero height once anything is selected, otherwise shown at 40 dp. Both branches set
     * the height because a recycled holder may carry the other state.
     */
    private void bindTutorial(TutorialHolder holder, TutorialItem item) {
        if (selectedFilters.size() > 0) {
            holder.itemView.setVisibility(View.GONE);

            ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
            params.height = 0;
            holder.itemView.setLayoutParams(params);

        } else {
            ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
            params.height = Utils.dpToPx(activity.getResources(), 40);
            holder.itemView.setLayoutParams(params);

            holder.itemView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns the adapter's own set, not a copy; changes made through it bypass the adapter's
     * notifications.
     */
    public Collection<FilterItem> getSelectedFilters() {
        return selectedFilters;
    }

    /**
     * The insert index is found before the lists change. The notify offset adds the tutorial rows
     * ahead of the selected section; for example, insert index 1 with one tutorial row notifies
     * position 2.
     */
    public void addFilter(FilterItem item) {
        int position = findInsertIndex(item.getFilterType());

        setEmpty(false);
        selectedFilters.add(item);
        selectedItems.add(position, new SelectedItem(item));
        notifyItemInserted(position + tutorialItems.size());
    }

    /**
     * Removes each selected item whose FilterItem class satisfies the predicate. Removal goes
     * through the iterator, so the list can shrink while it is being walked.
     */
    public void removeFilters(Predicate<Class> predicate) {
        Iterator<SelectedItem> iterator = selectedItems.iterator();
        while (iterator.hasNext()) {
            SelectedItem selected = iterator.next();
            if (predicate.apply(selected.item.getClass())) {
                // The index is taken before iterator.remove, so it still names the row that is on
                // screen.
                int index = selectedItems.indexOf(selected);
                int realIndex = index + tutorialItems.size();

                iterator.remove();
                selectedFilters.remove(selected.item);
                notifyItemRemoved(realIndex);

                // If the matching option row is expanded, it is refreshed so its highlight clears.
                // getPrefixSize already counts the removal, which matches the shifted positions.
                int headerIndex = headers.indexOf(selected.item);
                if (headerIndex >= 0) {
                    notifyItemChanged(headerIndex + getPrefixSize());
                }
            }
        }

        setEmpty(selectedItems.size() == 0);
    }

    /**
     * Works because SelectedItem equality compares the wrapped FilterItem, so a fresh wrapper
     * finds the stored one.
     */
    public void removeFilter(FilterItem item) {
        removeSelectedItem(new SelectedItem(item));
    }

    /**
     * indexOf returns -1 when the item is absent; that case is logged and ignored, and the state
     * is left unchanged.
     */
    private void removeSelectedItem(SelectedItem item) {
        int index = selectedItems.indexOf(item);

        if (index < 0 || index >= selectedItems.size()) {
            Timber.d("removeSelection - Index out of Bounds: " + index);
            return;
        }

        selectedItems.remove(index);
        selectedFilters.remove(item.item);

        // The tutorial rows come before the selected section, so their count is added to get the
        // adapter position.
        notifyItemRemoved(index + tutorialItems.size());

        // This runs after the removal, so getPrefixSize already reflects one fewer selected row.
        int headerIndex = headers.indexOf(item.item);
        if (headerIndex >= 0) {
            notifyItemChanged(headerIndex + getPrefixSize());
        }

        setEmpty(selectedItems.size() == 0);
    }

    /**
     * Only a real change of value refreshes position 0, the tutorial row, which bindTutorial then
     * shows or hides.
     */
    public void setEmpty(boolean empty) {
        if (empty != this.empty) {
            notifyItemChanged(0);
            this.empty = empty;
        }
    }

    /**
     * Returns the list that is spliced into headers on expand; a type outside the three cases
     * yields null.
     */
    private List getOptions(FilterType type) {
        switch (type) {
            case TAG:
                return listener.getFilterOptions().getTags();

            case CONDITION:
                return listener.getFilterOptions().getConditions();

            case SORT:
                return listener.getFilterOptions().getSorts();

            default: return null;
        }
    }

    // Positions run through the tutorial items, then the selected items, then the headers with their expanded options.
    private Object getItem(int position) {
        // For example, with one tutorial row and two selections, position 0 is the tutorial,
        // positions 1 and 2 are selections, and position 3 is headers[0].
        return position < tutorialItems.size() ?
                tutorialItems.get(position) :
                position - tutorialItems.size() < selectedItems.size() ?
                        selectedItems.get(position - tutorialItems.size()) :
                        headers.get(position - getPrefixSize());
    }

    // Inserts after the last selected item of the same type, else after those of the preceding types.
    private int findInsertIndex(FilterType type) {
        // Scans from the end, so the new item goes after the last item of its type. For example,
        // types [A, A, B] with a new A return 2.
        for (int i = selectedItems.size() - 1; i >= 0; i--) {
            if (selectedItems.get(i).item.getFilterType() == type) {
                return i + 1;
            }
        }

        // When no item of its type is selected, the method recurses to the previous constant by
        // ordinal, and TAG ends the recursion at index 0.
        if (type == FilterType.TAG) {
            return 0;
        } else {
            return findInsertIndex(FilterType.values()[type.ordinal() - 1]);
        }
    }

    /**
     * Number of rows ahead of the headers section, used to turn an index in headers into an
     * adapter position.
     */
    final int getPrefixSize() {
        return selectedItems.size() + tutorialItems.size();
    }

    /**
     * Marker object for the tutorial row; it carries no data.
     */
    static class TutorialItem {}

    static class TutorialHolder extends RecyclerView.ViewHolder {
        public TutorialHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }

    static class SelectionHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView title;
        public SelectionHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Wraps a FilterItem for the selected section. Equality and hash come from the wrapped item,
     * so a new wrapper finds a stored one. The class check keeps a SelectedItem from ever
     * equalling a bare FilterItem in headers.
     */
    static class SelectedItem {
        FilterItem item;
        SelectedItem(FilterItem item) { this.item = item; }
        @Override public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            SelectedItem that = (SelectedItem) o;
            return item.equals(that.item);
        }

        @Override public int hashCode() {
            return item.hashCode();
        }
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        ViewGroup content;

        public HeaderViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        TextView title;

        public ItemHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Supplies the current FilterOptions each time a header is clicked.
     */
    public interface FilterListener {
        public FilterOptions getFilterOptions();
    }
}
