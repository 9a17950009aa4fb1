/*
 * Drives the search screen through its views and checks what it reports: a name query, stacked
 * filter rows, and filter types being locked and released. Filter rows are found by their position
 * in the searchFilterLayout group. choose() picks spinner entries by their shown text, so each
 * test depends on the exact labels and on row order. Each test opens the screen with launch(null)
 * and menu("Search") before it touches any view.
 */
package com.calvonix.northumberlandtourist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.Spinner;

import org.junit.Test;

import java.util.Arrays;

public class SearchTest extends AppTest {

    /**
     * Row i of the filter list, counted from 0. It is looked up again on each call because rows
     * are added and removed as filters change.
     */
    private View filterRow(int i) {
        return ((ViewGroup) page().getView().findViewById(R.id.searchFilterLayout)).getChildAt(i);
    }

    /**
     * Selects the first entry whose text equals item, then waits for idle so the selection's
     * effects land before the next step. If no entry matches, it fails the test with the item name
     * rather than leaving the spinner unchanged.
     */
    private static void choose(View row, int spinner, String item) {
        Spinner choices = row.findViewById(spinner);
        for (int i = 0; i < choices.getCount(); i++) {
            if (item.equals(choices.getItemAtPosition(i).toString())) {
                choices.setSelection(i);
                idle();
                return;
            }
        }
        throw new AssertionError("no choice " + item);
    }

    /**
     * Reads the type spinner's entries as text, in order, so a test can check which filter types a
     * row still offers.
     */
    private static String[] choices(View row) {
        Spinner types = row.findViewById(R.id.filterTypeSpinner);
        String[] items = new String[types.getCount()];
        for (int i = 0; i < items.length; i++) {
            items[i] = types.getItemAtPosition(i).toString();
        }
        return items;
    }

    /**
     * The query is set without being submitted (false), so only the search button's tap starts the
     * search.
     */
    private void search(String name) {
        ((SearchView) page().getView().findViewById(R.id.searchView)).setQuery(name, false);
        tap(page().getView().findViewById(R.id.searchButton));
    }

    @Test
    public void searchByNameShowsMatchesOrPrompts() {
        launch(null);
        menu("Search");
        // An empty query with no filters gives the input prompt. A query with no match gives the
        // empty prompt, and the page stays on FragSearch.
        search("");
        assertEquals(string(R.string.search_prompt_input), toast());
        search("zzz");
        assertEquals(string(R.string.search_prompt_empty), toast());
        assertTrue(page() instanceof FragSearch);

        // The upper-case query still finds both castles, so matching ignores case. Each marker's
        // text starts with its title line, and the markers come in this order.
        search("CASTLE");
        assertEquals(Arrays.asList("Bamburgh Castle", "Alnwick Castle"),
                Arrays.asList(markers().get(0).split("\n")[0], markers().get(1).split("\n")[0]));
        assertEquals(2, markers().size());
        assertEquals(2, ((ListView) page().getView().findViewById(R.id.locationList)).getCount());
    }

    @Test
    public void searchByFiltersShowsMatchesOrPrompts() {
        launch(null);
        menu("Search");
        // The first row narrows results to History activities and the second to indoor places.
        // Together, the two applied filters leave two places.
        choose(filterRow(0), R.id.filterTypeSpinner, "Activity");
        choose(filterRow(0), R.id.filterActivitySpinner, "History");
        tap(filterRow(0), "Add filter");
        choose(filterRow(1), R.id.filterTypeSpinner, "Indoors");
        tap(filterRow(1), "Add filter");
        search("");
        assertEquals(2, markers().size());
        assertTrue(markers().get(0).startsWith("Housesteads Roman Fort\n"));
        assertTrue(markers().get(1).startsWith("Lindisfarne Priory\n"));

        // After going back, a Distance filter on its own gives the location prompt instead of
        // results.
        activity.onBackPressed();
        idle();
        choose(filterRow(0), R.id.filterTypeSpinner, "Distance");
        tap(filterRow(0), "Add filter");
        search("");
        assertEquals(string(R.string.search_prompt_location), toast());
    }

    @Test
    public void filterRowsLockAppliedTypesAndGiveThemBack() {
        launch(null);
        menu("Search");
        // Adding a filter with no type chosen gives one prompt. Adding with Age chosen but no age
        // band gives another.
        tap(filterRow(0), "Add filter");
        assertEquals(string(R.string.filter_prompt_filter), toast());
        choose(filterRow(0), R.id.filterTypeSpinner, "Age");
        assertEquals(View.VISIBLE, filterRow(0).findViewById(R.id.filterAge).getVisibility());
        tap(filterRow(0), "Add filter");
        assertEquals(string(R.string.filter_prompt_age), toast());

        // Once applied, the row's button reads Remove and its type spinner is disabled. A new row
        // appears whose types exclude Age, leaving four.
        choose(filterRow(0), R.id.filterAgeSpinner, "Teen");
        tap(filterRow(0), "Add filter");
        assertEquals("Remove filter", ((Button) filterRow(0).findViewById(R.id.filterToggleButton)).getText().toString());
        assertFalse(filterRow(0).findViewById(R.id.filterTypeSpinner).isEnabled());
        assertFalse(Arrays.asList(choices(filterRow(1))).contains("Age"));
        assertEquals(4, choices(filterRow(1)).length);

        // Removing the only applied filter leaves a single row, and that row offers Age again.
        tap(filterRow(0), "Remove filter");
        assertEquals(1, ((ViewGroup) page().getView().findViewById(R.id.searchFilterLayout)).getChildCount());
        assertTrue(Arrays.asList(choices(filterRow(0))).contains("Age"));
    }
}
