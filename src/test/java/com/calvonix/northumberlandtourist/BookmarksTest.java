/*
 * Checks the Bookmarks page for guests and for signed-in users. It covers which notice shows, how
 * many rows the list holds, and what the delete and map buttons in a row do. Rows are built
 * through the adapter and their buttons tapped directly.
 */
package com.calvonix.northumberlandtourist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

import java.util.List;

public class BookmarksTest extends AppTest {

    private ListView list() {
        return page().getView().findViewById(R.id.bookmarkList);
    }

    private String name(int row) {
        // Reads a row's place name from its textView.
        return ((TextView) row(list(), row).findViewById(R.id.textView)).getText().toString();
    }

    @Test
    public void guestSeesThreePlacesAndTheGuestNotice() {
        launch(null);
        menu("Bookmarks");
        assertEquals(View.VISIBLE, page().getView().findViewById(R.id.guest).getVisibility());
        assertEquals(3, list().getCount());
        // A guest row names a place the server knows exactly once.
        assertEquals(1, DBMS.findLocation(name(0)).size());
        // Tapping a row's imageButton deletes that row, so the count drops from three to two.
        tap(row(list(), 2).findViewById(R.id.imageButton));
        assertEquals(2, list().getCount());
    }

    @Test
    public void signedInUserSeesDeletesAndMapsTheirBookmarks() {
        launch(null);
        signUp("ann");
        // These bookmarks go to the signed-in account, and the list shows them in the order they
        // were added.
        DBMS.addBookmark(DBMS.findLocation("Cragside").get(0));
        DBMS.addBookmark(DBMS.findLocation("Farne Islands").get(0));
        menu("Bookmarks");
        assertEquals(View.GONE, page().getView().findViewById(R.id.guest).getVisibility());
        assertEquals(2, list().getCount());
        assertEquals("Cragside", name(0));

        // Deleting the first row also removes it from the server, leaving only the other bookmark.
        tap(row(list(), 0).findViewById(R.id.imageButton));
        assertEquals(1, list().getCount());
        List<Location> stored = DBMS.getAllBookmarks("ann");
        assertEquals(1, stored.size());
        assertEquals("Farne Islands", stored.get(0).getName());

        // imageButton2 opens the map with just that place, its snippet being the description cut
        // short with an ellipsis.
        tap(row(list(), 0).findViewById(R.id.imageButton2));
        assertTrue(page() instanceof FragMap);
        assertEquals(1, markers().size());
        assertEquals("Farne Islands\nBoat trips from Seahouses to see puffins...", markers().get(0));
    }
}
