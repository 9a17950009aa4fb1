/*
 * Exercises MainActivity's navigation and theming. It covers the start page in the stored theme,
 * the drawer items and back handling, launch data that picks a page, the theme radio buttons, and
 * the location permission request from Settings. Tests that reach the near-me page grant location
 * and set a fix first.
 */
package com.calvonix.northumberlandtourist;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.widget.RadioGroup;

import org.junit.Test;

import java.time.Duration;

public class MainActivityTest extends AppTest {

    /**
     * Reads the drawer's background colour, which the theme sets as a plain colour drawable.
     */
    private int navColour() {
        NavigationView nav = activity.findViewById(R.id.nav_view);
        return ((ColorDrawable) nav.getBackground()).getColor();
    }

    @Test
    public void startShowsMainMenuInStoredTheme() {
        // Theme 2 is stored before launch, so the activity reads it while starting; it shows as a
        // black drawer with the dark flag set.
        storeTheme(2);
        launch(null);
        assertEquals("Main Menu", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        assertTrue(page() instanceof FragMainMenu);
        assertEquals(activity.getResources().getColor(R.color.black), navColour());
        assertTrue(activity.dark);
        menu("Map");
        assertTrue(page() instanceof FragMap);
    }

    @Test
    public void drawerItemsOpenTheirPagesAndBackClosesTheDrawerFirst() {
        allowLocation(55.41, -1.70);
        launch(null);
        // Each drawer item is paired with the page class it must show; near me and map both use
        // FragMap.
        int[] items = {R.id.nav_near_me, R.id.nav_map, R.id.nav_search, R.id.nav_bookmarks, R.id.nav_settings,
                R.id.nav_main_menu};
        Class<?>[] pages = {FragMap.class, FragMap.class, FragSearch.class, FragBookmarks.class, FragSettings.class, FragMainMenu.class};
        for (int i = 0; i < items.length; i++) {
            drawer(items[i]);
            assertEquals(pages[i], page().getClass());
        }

        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // Opens the drawer without animation, so back finds an open drawer to close.
        drawer.openDrawer(GravityCompat.START, false);
        // Back with the drawer open closes it and leaves the page unchanged.
        activity.onBackPressed();
        // The drawer slides shut as frames are drawn.
        for (int frame = 0; frame < 50; frame++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            drawer.computeScroll();
        }
        idle();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertEquals(FragMainMenu.class, page().getClass());
        // Once the drawer is shut, back pops the page stack to the page shown before Main Menu,
        // which was Settings.
        activity.onBackPressed();
        idle();
        assertEquals(FragSettings.class, page().getClass());
    }

    @Test
    public void shortcutDataOpensItsPage() {
        allowLocation(55.41, -1.70);
        Class<?>[] pages = {FragMap.class, FragMap.class, FragSearch.class, FragBookmarks.class};
        for (int i = 0; i < pages.length; i++) {
            // The launch data is the strings 0 to 3; only 1 opens the map with nearMeEnabled set.
            launch(String.valueOf(i));
            assertEquals(pages[i], page().getClass());
            assertEquals(i == 1, page().getArguments() != null && page().getArguments().getBoolean("nearMeEnabled"));
        }
    }

    @Test
    public void themeChoiceIsStoredAndApplied() {
        launch(null);
        menu("Settings");
        RadioGroup themes = activity.findViewById(R.id.theme);
        // The second theme button stores theme 1 and colours both the drawer and the current page
        // dark grey.
        tap(themes.getChildAt(1));
        // Read again so the assertions use the activity instance the controller holds after the
        // theme change.
        activity = controller.get();
        assertEquals(1, activity.sharedPreferences.getInt("theme", 0));
        assertEquals(activity.getResources().getColor(R.color.darkGrey), navColour());
        assertEquals(activity.getResources().getColor(R.color.darkGrey),
                ((ColorDrawable) page().getView().getBackground()).getColor());
    }

    @Test
    public void enableLocationAsksOnceThenSaysItIsOn() {
        launch(null);
        menu("Settings");
        // Without permission the first tap requests fine location; once it is granted, the same
        // tap only reports that location is on.
        tap(page().getView(), "Enable location");
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        allowLocation(55.41, -1.70);
        tap(page().getView(), "Enable location");
        assertEquals(activity.LOCATION_ENABLED_MESSAGE, toast());
    }
}
