/*
 * Checks the map page's markers and the near-me list through MainActivity, with each marker read
 * as its title and snippet text. Location tests set a fix at a known town so the nearest places
 * are known. Stopping the server shows how a failed lookup appears on the map.
 */
package com.calvonix.northumberlandtourist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.MapView;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

public class MapTest extends AppTest {

    private ListView list() {
        return page().getView().findViewById(R.id.locationList);
    }

    @Test
    public void mapShowsEveryLocationInTheStoredStyle() {
        // Theme 1 is stored before launch and shows as a dark grey map background.
        storeTheme(1);
        launch(null);
        drawer(R.id.nav_map);
        List<String> markers = markers();
        // Every stored location gets a marker, and long descriptions are cut to 40 characters with
        // an ellipsis.
        assertEquals(13, markers.size());
        assertTrue(markers.contains("The Cheviot\nThe highest hill in the county."));
        assertTrue(markers.contains("Kielder Water\nThe largest man-made lake in northern Eu..."));
        MapView map = page().getView().findViewById(R.id.mapView);
        assertEquals(Color.DKGRAY, ((ColorDrawable) map.getBackground()).getColor());
    }

    @Test
    public void nearMeNeedsPermissionThenListsTheFiveNearest() {
        launch(null);
        menu("Near me");
        // Without permission, Near me stays on the main menu and shows a prompt as a toast.
        assertTrue(page() instanceof FragMainMenu);
        assertEquals(string(R.string.main_menu_location_prompt), toast());

        allowLocation(55.4140, -1.7040); // Alnwick
        menu("Near me");
        List<String> names = Arrays.asList("Alnwick Castle", "Barter Books", "Alnmouth Beach",
                "Cragside", "Druridge Bay Country Park");
        // List rows and markers both run in order of distance, nearest first, and each row has a
        // bookmark button.
        assertEquals(5, markers().size());
        ListView list = list();
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(5, list.getCount());
        for (int i = 0; i < 5; i++) {
            View row = row(list, i);
            assertEquals(names.get(i), ((TextView) row.findViewById(R.id.textView)).getText().toString());
            assertTrue(markers().get(i).startsWith(names.get(i) + "\n"));
            assertNotNull(row.findViewById(R.id.imageButton));
        }

        drawer(R.id.nav_map);
        // Going to the map and pressing back returns to the near-me list with all five rows.
        activity.onBackPressed();
        idle();
        assertEquals(5, list().getCount());

        db.stop();
        // With the server stopped, near me still opens the map, but it shows no markers.
        drawer(R.id.nav_near_me);
        assertTrue(page() instanceof FragMap);
        assertEquals(0, markers().size());
    }

    @Test
    public void randomShowsOneStoredLocation() {
        launch(null);
        menu("Random");
        List<String> markers = markers();
        assertEquals(1, markers.size());
        String[] marker = markers.get(0).split("\n");
        // The marker's title is looked up through DBMS to find the one stored place it shows.
        List<Location> all = DBMS.findLocation(marker[0]);
        assertEquals(1, all.size());
        String description = all.get(0).getDescription();
        // A description of exactly 40 characters is still cut, since the whole text is kept only
        // below 40.
        assertEquals(description.length() < 40 ? description : description.substring(0, 40) + "...", marker[1]);
    }

    @Test
    public void bookmarkButtonStoresForSignedInUsersOnly() {
        allowLocation(55.6090, -1.7099); // Bamburgh
        launch(null);
        menu("Near me");
        // A guest gets a toast and nothing is stored; once signed in, the same button saves the
        // row's place for that user.
        tap(row(list(), 0).findViewById(R.id.imageButton));
        assertEquals("You must be logged in to add bookmarks", toast());

        signUp("ann");
        tap(row(list(), 1).findViewById(R.id.imageButton));
        assertEquals("Bookmark added", toast());
        List<Location> bookmarks = DBMS.getAllBookmarks("ann");
        assertEquals(1, bookmarks.size());
        assertEquals("Bamburgh Beach", bookmarks.get(0).getName());
    }
}
