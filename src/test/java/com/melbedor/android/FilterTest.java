/*
 * Drives the filter screen end to end under Robolectric and checks the rules behind it, using the
 * AppTest helpers to launch activities, wait for the server's data and read the visible texts. The
 * first test goes from the main menu through the headers and options to the results list. The
 * second test checks FilterSelection directly: it turns mixed FilterItems into the query parts and
 * keeps them across a Parcel round trip. The third test checks FiltersAdapter's spans, single- and
 * multi-choice selection, the order of selected rows and the tutorial row. The helpers find rows
 * by view type and text, and build tags and parcels.
 */
package com.melbedor.android;

import android.content.Intent;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.melbedor.android.model.Sort;
import com.melbedor.android.model.Tag;
import com.melbedor.android.model.filters.FilterCondition;
import com.melbedor.android.model.filters.FilterItem;
import com.melbedor.android.model.filters.FilterSelection;
import com.melbedor.android.ui.activity.FilterActivity;
import com.melbedor.android.ui.adapter.FiltersAdapter;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The filter screen and the rules it rests on: FilterSelection with its parcel, FiltersAdapter's selection.
 */
public class FilterTest extends AppTest {

    /** FiltersAdapter's view types. */
    private static final int SELECTED = 1, HEADER = 2, OPTION = 3;

    /**
     * Shown by the adapter only while nothing is selected: the third test sees it vanish and come
     * back, and the first asserts it never reaches the results screen.
     */
    private static final String TUTORIAL = "Pick tags, conditions and a sort below.";

    @Test
    public void filterFromMainMenuShowsResults() {
        shadowOf(launch()).clickMenuItem(R.id.action_filter);
        FilterActivity activity = (FilterActivity) next();
        RecyclerView list = filterList(activity);
        // Headers are tapped before any option is looked up; row() throws if no row of the wanted
        // type shows the text.
        for (String header : new String[]{"Tags", "Conditions", "Sort"}) row(list, HEADER, header).performClick();
        for (String option : new String[]{"Action", "Controller support", "Price, lowest first"}) row(list, OPTION, option).performClick();
        activity.findViewById(R.id.button_apply).performClick();

        // Results load asynchronously, so the texts are read only once a known result shows up.
        waitForText(activity, "Rocket Alley");
        List<String> texts = texts(activity);
        assertEquals("Filter results", texts.get(0));
        // tag Action and controller support leave these two (Neon Maze lacks the controller), cheapest first
        assertTrue(texts.toString(), texts.indexOf("Pixel Pilot") > 0 && texts.indexOf("Pixel Pilot") < texts.indexOf("Rocket Alley"));
        // Neon Maze has the tag but not the controller, Siege Cards lacks the tag, and the
        // tutorial must stay on the filter screen.
        assertFalse(texts.contains("Neon Maze") || texts.contains("Siege Cards") || texts.contains(TUTORIAL));
    }

    @Test
    public void filterSelectionGroupsItemsAndSurvivesParcel() throws Exception {
        // Item kinds are interleaved and two sorts are given, so grouping by kind and the
        // last-sort rule are both exercised.
        List<FilterItem> items = Arrays.asList(tag(3), FilterCondition.NO_IAPS, Sort.PRICE_DESCENDING, tag(7),
                FilterCondition.OFFLINE, Sort.PRICE_ASCENDING);
        // Every assertion below reads the parceled copy, so the query parts are checked after the
        // Parcel round trip.
        FilterSelection selection = roundTrip(FilterSelection.fromItems(items));
        // Tag ids are joined with commas in list order, as are condition keys.
        assertEquals("3,7", selection.getTagIds());
        assertEquals("no-iap,offline", selection.getConditionKeys());
        // the last sort wins
        assertEquals("price", selection.getSortKey());
        assertEquals("asc", selection.getSortOrder());

        // the New tab's selection: no tag or condition lists, sorted by newest
        FilterSelection newest = new FilterSelection();
        newest.setSort(Sort.NEWLY_ADDED);
        // Checks the original and its parceled copy alike, so setSort's effect must survive
        // writeToParcel.
        for (FilterSelection s : new FilterSelection[]{newest, roundTrip(newest)}) {
            assertEquals("", s.getTagIds());
            assertEquals("", s.getConditionKeys());
            assertEquals("created_at", s.getSortKey());
            assertEquals("desc", s.getSortOrder());
        }

        // With no sort item the key and order stay null, not empty strings as the tag and
        // condition lists do.
        FilterSelection none = roundTrip(FilterSelection.fromItems(new ArrayList<FilterItem>()));
        assertNull(none.getSortKey());
        assertNull(none.getSortOrder());
    }

    @Test
    public void filtersAdapterSelectionRules() {
        FilterActivity activity = (FilterActivity) start(new Intent(app(), FilterActivity.class));
        RecyclerView list = filterList(activity);
        FiltersAdapter adapter = (FiltersAdapter) list.getAdapter();
        assertTrue(texts(activity).contains(TUTORIAL));
        for (String header : new String[]{"Tags", "Conditions", "Sort"}) row(list, HEADER, header).performClick();
        // tutorial and headers take the whole row, options one column
        assertEquals(Arrays.asList(3, 3, 1), Arrays.asList(adapter.getItemSpan(0), adapter.getItemSpan(1), adapter.getItemSpan(2)));

        // a sort is single-choice, tags and conditions multi-choice
        row(list, OPTION, "Price, lowest first").performClick();
        // Picking the rating after the lowest price replaces it, since a sort is single-choice.
        row(list, OPTION, "Play Store rating").performClick();
        for (String option : new String[]{"Retro", "Puzzle", "Works offline", "Free apps only"}) row(list, OPTION, option).performClick();
        assertFalse(row(list, OPTION, "Price, lowest first").isSelected());
        assertTrue(row(list, OPTION, "Play Store rating").isSelected());
        // selected rows come first, grouped tags, conditions, sort
        list.scrollToPosition(0);
        idle();
        // The sort was tapped before the tags yet is listed last, so selected rows are grouped by
        // kind, not by tap order; "Filter" is the first text, above them.
        assertEquals(Arrays.asList("Filter", "Retro", "Puzzle", "Works offline", "Free apps only", "Play Store rating"),
                texts(activity).subList(0, 6));

        // deselect by tapping the option again, or the selected row (which clears the option)
        row(list, OPTION, "Retro").performClick();
        // The sort has already disappeared from the grid in the assertion below, so clearing it
        // through its selected row also unselects the option.
        row(list, SELECTED, "Play Store rating").performClick();
        row(list, SELECTED, "Free apps only").performClick();
        assertFalse(row(list, OPTION, "Play Store rating").isSelected() || row(list, OPTION, "Retro").isSelected());
        FilterSelection selection = FilterSelection.fromItems(adapter.getSelectedFilters());
        // Puzzle and Works offline are all that remain after Retro, the rating and Free apps only
        // were cleared, so Puzzle's server id is expected to be 1.
        assertEquals("1", selection.getTagIds());
        assertEquals("offline", selection.getConditionKeys());
        // Clearing the only sort leaves no sort key at all.
        assertNull(selection.getSortKey());

        // with nothing selected the tutorial is back
        row(list, SELECTED, "Puzzle").performClick();
        row(list, SELECTED, "Works offline").performClick();
        assertTrue(adapter.getSelectedFilters().isEmpty());
        list.scrollToPosition(0);
        idle();
        assertTrue(texts(activity).contains(TUTORIAL));
    }

    /** The filter list once the server's tags are in. */
    private static RecyclerView filterList(FilterActivity activity) {
        // Tag rows appear only once the server's tags are loaded, so looking up rows any earlier
        // would fail.
        waitFor("the tags", () -> !activity.getFilterOptions().getTags().isEmpty());
        return (RecyclerView) activity.findViewById(R.id.filter_list);
    }

    /** Scrolls to the first row of the view type that shows the text and returns its view. */
    private static View row(RecyclerView list, int type, String text) {
        // Walks adapter positions in order, so the first matching row wins; selected rows come
        // first but have their own view type, which keeps an option lookup from hitting its
        // selected copy.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (list.getAdapter().getItemViewType(i) != type) continue;
            // findViewHolderForAdapterPosition gives null for an unbound position, so each
            // candidate is scrolled into view and laid out first.
            list.scrollToPosition(i);
            idle();
            View view = list.findViewHolderForAdapterPosition(i).itemView;
            ArrayList<View> found = new ArrayList<>();
            // Matching is case-insensitive and on substrings, so the text only has to occur in
            // some TextView of the row.
            view.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) return view;
        }
        throw new AssertionError("No row " + text);
    }

    private static Tag tag(long id) throws Exception {
        // Id 3 gives {"id":3,"tag":"t3"}, read into a Tag by Jackson.
        return new ObjectMapper().readValue("{\"id\":" + id + ",\"tag\":\"t" + id + "\"}", Tag.class);
    }

    private static FilterSelection roundTrip(FilterSelection selection) {
        Parcel parcel = Parcel.obtain();
        selection.writeToParcel(parcel, 0);
        // Writing leaves the position at the end; without rewinding, the CREATOR would read past
        // the data.
        parcel.setDataPosition(0);
        return FilterSelection.CREATOR.createFromParcel(parcel);
    }
}
