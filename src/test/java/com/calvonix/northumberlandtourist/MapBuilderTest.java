/*
 * Unit tests for MapBuilder's distance helpers, using three fixed places around one point. NEAR is
 * on the point, MIDDLE lies 0.125 degrees north and FAR lies 0.5 degrees east.
 */
package com.calvonix.northumberlandtourist;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class MapBuilderTest {

    private static final Location NEAR = new Location("near", new LatLng(55.0, -2.0));
    private static final Location MIDDLE = new Location("middle", new LatLng(55.125, -2.0));
    private static final Location FAR = new Location("far", new LatLng(55.0, -1.5));
    /**
     * FAR comes first here, so a result in distance order has been sorted, and a result starting
     * with FAR kept the list's order.
     */
    private static final List<Location> ALL = Arrays.asList(FAR, NEAR, MIDDLE);
    private static final LatLng HERE = new LatLng(55.0, -2.0);

    @Test
    public void getNearestOrdersByDistanceAndRejectsBadInput() {
        assertArrayEquals(new Location[]{NEAR, MIDDLE}, MapBuilder.getNearest(2, ALL, HERE));
        // From 0.01 degrees north, NEAR is still closer than MIDDLE, which is then 0.115 degrees
        // away.
        assertArrayEquals(new Location[]{NEAR, MIDDLE, FAR}, MapBuilder.getNearest(3, ALL, new LatLng(55.01, -2.0)));
        assertEquals(0, MapBuilder.getNearest(0, ALL, HERE).length);
        // Asking for more places than exist returns all three. A count of zero or an empty list
        // gives an empty array, while a negative count, a null list or a null position gives null.
        assertArrayEquals(new Location[]{NEAR, MIDDLE, FAR}, MapBuilder.getNearest(5, ALL, HERE));
        assertEquals(0, MapBuilder.getNearest(2, Collections.<Location>emptyList(), HERE).length);
        assertNull(MapBuilder.getNearest(-1, ALL, HERE));
        assertNull(MapBuilder.getNearest(2, null, HERE));
        assertNull(MapBuilder.getNearest(2, ALL, null));
    }

    @Test
    public void locationsInDistanceKeepsPlacesWithinMilesInOrder() {
        // 0.125 degrees is 8.625 miles.
        assertEquals(Arrays.asList(NEAR, MIDDLE), MapBuilder.locationsInDistance(8.625, ALL, HERE));
        // MIDDLE is kept at 8.625 miles and dropped at 8.6, so the limit is inclusive.
        assertEquals(Collections.singletonList(NEAR), MapBuilder.locationsInDistance(8.6, ALL, HERE));
        // 0.5 degrees of longitude at 55 degrees north is about 19.8 miles.
        assertEquals(ALL, MapBuilder.locationsInDistance(20, ALL, HERE));
        assertNull(MapBuilder.locationsInDistance(-1, ALL, HERE));
        assertNull(MapBuilder.locationsInDistance(5, null, HERE));
    }
}
