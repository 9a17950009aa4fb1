/*
 * Calls DBMS directly against the running server to check settings, visits and location lookups,
 * including how a stopped server and a missing price read back.
 */
package com.calvonix.northumberlandtourist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Collections;
import java.util.List;

public class DBMSTest extends AppTest {

    @Test
    public void settingsVisitsAndLocationsGoThroughTheService() {
        signUp("ann");
        // A new account has no setting until one is added; addSetting stores it for the signed-in
        // user.
        assertNull(DBMS.getSetting("ann"));
        DBMS.addSetting(new Setting(new Theme(10, 20, 30), 9));
        assertEquals(new Setting(new Theme(10, 20, 30), 9), DBMS.getSetting("ann"));

        List<Location> found = DBMS.findLocation("Cragside");
        assertEquals(1, found.size());
        assertEquals("History", found.get(0).getActivity());
        assertTrue(found.get(0).isIndoors());
        assertEquals(22, found.get(0).getPrice());
        assertEquals(AgeRange.ALL, found.get(0).getAgeRange());
        assertEquals("The first house in the world lit by hydroelectric power.", found.get(0).getDescription());
        // No match gives an empty list, while a stopped server gives null below, so callers can
        // tell a failure from no results.
        assertTrue(DBMS.findLocation("Nowhere").isEmpty());

        DBMS.addVisited(found.get(0));
        // The visit is recorded under the signed-in username on the server.
        assertEquals(Collections.singletonList("5"), db.visits("ann"));

        db.stop();
        assertNull(DBMS.findLocation("Cragside"));
    }

    @Test
    public void locationsWithoutPriceReadAsFree() {
        Location kielder = DBMS.findLocation("Kielder Water").get(0);
        // A location stored without a price reads as 0.
        assertEquals(0, kielder.getPrice());
        assertFalse(kielder.isIndoors());
        // Empty filter strings are passed with only an age range, and the first result carries
        // that range.
        assertEquals(AgeRange.ELDERLY, DBMS.getLocationsWithFilters("", "", "", AgeRange.ELDERLY).get(0).getAgeRange());
    }
}
