/*
 * Base class for the Robolectric screen tests. Before each test it starts a TourismDbServer and
 * resets SysData to a guest with a blank profile, and it stops the server afterwards. Its helpers
 * launch MainActivity, run pending main-looper work, and find and tap views by label. Each helper
 * that acts on the screen calls idle afterwards, so assertions see the state after posted work has
 * run.
 */
package com.calvonix.northumberlandtourist;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.MapView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import tourismdb.TourismDbServer;

/** Starts the web-service stand-in and a guest session for each test, and reads the screen. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * A new server is started for each test; a test may stop it early to make DBMS calls fail.
     */
    TourismDbServer db;
    ActivityController<MainActivity> controller;
    MainActivity activity;

    @Before
    public void startService() throws Exception {
        db = TourismDbServer.start();
        // SysData is reached through a single shared instance, so the session is reset here before
        // every test.
        SysData.getInstance().setGuestAccount(true);
        SysData.getInstance().setCurrentProfile(new Profile());
    }

    @After
    public void stopService() {
        db.stop();
    }

    /**
     * Builds MainActivity with an optional data URI, runs it through setup, then drains the looper
     * so fragments added by posted work are in place.
     */
    MainActivity launch(String data) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        if (data != null) {
            intent.setData(Uri.parse(data));
        }
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        activity = controller.get();
        idle();
        return activity;
    }

    /**
     * Runs the tasks pending on the main looper; without it, posted fragment transactions and
     * click effects would not have happened yet.
     */
    static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    /**
     * commit writes synchronously, so a launch made afterwards reads this theme.
     */
    static void storeTheme(int theme) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putInt("theme", theme).commit();
    }

    /**
     * Grants fine location and sets a last known GPS fix, so pages that use the device position
     * find one.
     */
    static void allowLocation(double latitude, double longitude) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        android.location.Location here = new android.location.Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    /** Signs up through Login, as the create-account dialog does. */
    static void signUp(String username) {
        // Creating the account also signs it in, so callers that need a guest afterwards reset
        // SysData themselves.
        Login.createNewAccount(username, "Ann", "Smith", "walk1ng!", "walk1ng!", "ann@example.com", "01234567890");
    }

    Fragment page() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment);
    }

    /** Clicks the first view below root whose text is label, as a user taps it. */
    static void tap(View root, String label) {
        // The search goes depth first in child order, so when two views share a label the earlier
        // one wins; a missing label fails the test instead of doing nothing.
        View found = find(root, label);
        if (found == null) {
            throw new AssertionError("no view labelled " + label);
        }
        found.performClick();
        idle();
    }

    static void tap(View view) {
        view.performClick();
        idle();
    }

    private static View find(View view, String label) {
        // Any TextView, buttons included, matches only on its whole text, not on a prefix.
        if (view instanceof TextView && label.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    void drawer(int item) {
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        idle();
    }

    void menu(String label) {
        tap(page().getView(), label);
    }

    /** The markers that the map page shows, "title\nsnippet" each. */
    List<String> markers() {
        // Each child of the map view is read as a TextView holding one marker's text.
        MapView map = page().getView().findViewById(R.id.mapView);
        List<String> markers = new ArrayList<>();
        for (int i = 0; i < map.getChildCount(); i++) {
            markers.add(((TextView) map.getChildAt(i)).getText().toString());
        }
        return markers;
    }

    /** Row i of a list as its adapter builds it for the screen. */
    static View row(ListView list, int i) {
        // A null recycled view makes the adapter build a new row that is not attached to the list;
        // taps on its buttons still reach the adapter's listeners.
        return list.getAdapter().getView(i, null, list);
    }

    static String toast() {
        // The latest toast so far in the test; an earlier toast stays the latest if the action
        // under test shows none.
        return ShadowToast.getTextOfLatestToast();
    }

    String string(int id) {
        return activity.getString(id);
    }
}
