/*
 * Checks that LocalFileStorage keeps bookmarks and settings in the application context rather than
 * in the object, by using a new instance for every call.
 */
package com.calvonix.northumberlandtourist;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LocalFileStorageTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Locations built from the same values compare equal, which the list comparison below relies
     * on.
     */
    private static Location place(String name, double latitude) {
        return new Location(name, new LatLng(latitude, -1.7), AgeRange.ALL, 0, false, "Walking", "A walk");
    }

    @Test
    public void bookmarksAndSettingsOutliveTheStorageObject() {
        new LocalFileStorage().writeBookmarks(context, place("Kielder Water", 55.19));
        new LocalFileStorage().writeBookmarks(context, place("The Cheviot", 55.47));
        // Writing the same place again leaves one copy, and deleting removes only the matching
        // place, so exactly one entry remains.
        new LocalFileStorage().writeBookmarks(context, place("Kielder Water", 55.19));
        new LocalFileStorage().deleteBookmark(context, place("The Cheviot", 55.47));
        assertEquals(new ArrayList<>(Arrays.asList(place("Kielder Water", 55.19))),
                new LocalFileStorage().getBookmarks(context));

        Setting setting = new Setting(new Theme("Dark"), 7);
        // A setting written by one instance is read back equal by another.
        new LocalFileStorage().writeSettings(context, setting);
        assertEquals(setting, new LocalFileStorage().getSetting(context));
    }
}
