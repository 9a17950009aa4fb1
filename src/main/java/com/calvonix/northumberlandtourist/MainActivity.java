/*
 * Hosts the app's screens as fragments in the R.id.fragment container, driven by the navigation
 * drawer, view click handlers and an optional page number passed as the intent's data string.
 * onCreate builds the toolbar and drawer, shows the main menu, picks a theme and may then open a
 * second screen. Every later screen change goes through startFrag, which builds the fragment and
 * commits it onto the back stack. The shared preference "theme", held in sharedPreferences and
 * mirrored in currentTheme, links changeTheme, onCreate and onResume. The dark flag is passed into
 * each MapBuilder call so map fragments follow the chosen theme.
 */
package com.calvonix.northumberlandtourist;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.google.android.gms.maps.model.LatLng;

import java.security.SecureRandom;
import java.util.List;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Set to true in onCreate only when the stored "theme" value is above 0, and only in the
     * branch without a usable profile theme.
     */
    Boolean dark = false;
    /**
     * Assigned in onCreate; onResume, changeTheme and accountManage all read it, which works
     * because Android always runs onCreate before them.
     */
    SharedPreferences sharedPreferences;

    //message shown when location permission has already been granted
    final String LOCATION_ENABLED_MESSAGE = "Location is already enabled";

    /**
     * The "theme" preference as read at creation: 1 means dark, 2 means black, and 0 or any other
     * value means light.
     */
    int currentTheme;


    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle links the drawer to the toolbar's menu button; syncState makes the icon match
        // whether the drawer starts open or closed.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        //on initial creation of main activity start the main menu fragment
        Fragment fragment = null;
        // The main menu is not put on the back stack, so pressing back from it leaves the
        // activity; if creating it fails, the container stays empty.
        try {
            fragment = FragMainMenu.class.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (fragment != null) {
            FragmentManager fragManager = getSupportFragmentManager();
            fragManager.beginTransaction().replace(R.id.fragment, fragment).commit();
        }

        sharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(this);
        currentTheme = sharedPreferences.getInt("theme", 0);

        // A signed-in profile's own theme wins over the stored preference, but only when the
        // account is not a guest and the profile, its settings and its theme are all non-null.
        if (!SysData.getInstance().isGuestAccount() && SysData.getInstance().getCurrentProfile() != null
                && SysData.getInstance().getCurrentProfile().getSettings() != null
                && SysData.getInstance().getCurrentProfile().getSettings().getTheme() != null) {
            if (SysData.getInstance().getCurrentProfile().getSettings().getTheme().getThemeType() == ThemeType.DARK) {
                setTheme(R.style.DarkTheme);
                navigationView.setBackgroundColor(getResources().getColor(R.color.darkGrey));
            } else if (SysData.getInstance().getCurrentProfile().getSettings().getTheme().getThemeType() == ThemeType.BLACK) {
                setTheme(R.style.BlackTheme);
                navigationView.setBackgroundColor(getResources().getColor(R.color.black));
            } else if (SysData.getInstance().getCurrentProfile().getSettings().getTheme().getThemeType() == ThemeType.DEFAULT) {
                setTheme(R.style.LightTheme);
                navigationView.setBackgroundColor(getResources().getColor(R.color.white));
                navigationView.setItemTextColor(getResources().getColorStateList(R.color.black));
            }
        } else {
            // Guests and profiles without a theme fall back to the stored number; for example 2
            // gives BlackTheme with a black drawer.
            switch (currentTheme) {
                case 1:
                    setTheme(R.style.DarkTheme);
                    navigationView.setBackgroundColor(getResources().getColor(R.color.darkGrey));
                    break;
                case 2:
                    setTheme(R.style.BlackTheme);
                    navigationView.setBackgroundColor(getResources().getColor(R.color.black));
                    break;
                default:
                    setTheme(R.style.LightTheme);
                    navigationView.setBackgroundColor(getResources().getColor(R.color.white));
                    navigationView.setItemTextColor(getResources().getColorStateList(R.color.black));
                    break;
            }

            if (currentTheme > 0) {
                dark = true;
            }
        }

        Intent intent = getIntent();
        String data = intent.getDataString();

        // The data string picks a start page: 0 map, 1 near me, 2 search, 3 bookmarks. The default
        // of 5 matches no case, so only the main menu shows, and any chosen page is stacked above
        // it so back returns to the menu.
        int page = 5;
        if (data != null) {
            page = Integer.parseInt(data);
        }
        switch (page) {
            case 0:
                startFragMap();
                break;
            case 1:
                startFragNearMe();
                break;
            case 2:
                startFragSearch();
                break;
            case 3:
                startFragBookmarks();
                break;
        }
    }

    @Override
    protected final void onResume() {
        super.onResume();
        // If the preference changed while this activity was away, for example stored 1 against
        // currentTheme 0, recreate runs onCreate again so the dark style applies.
        int theme = sharedPreferences.getInt("theme", 0);
        if (currentTheme != theme) {
            currentTheme = theme;
            MainActivity.this.recreate();
        }
    }

    public final void changeTheme(View view) {
        RadioGroup themeChoices = (RadioGroup) findViewById(R.id.theme);
        int radioButtonID = themeChoices.getCheckedRadioButtonId();
        View radioButton = themeChoices.findViewById(radioButtonID);
        // The position of the checked button becomes the stored value, so the button order inside
        // R.id.theme must stay light, dark, black to match the numbers read in onCreate.
        int idx = themeChoices.indexOfChild(radioButton);

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("theme", idx);
        editor.apply();

        // After recreate, onCreate reads the new value into currentTheme, so the following
        // onResume finds them equal and does not recreate a second time.
        MainActivity.this.recreate();
    }

    /**
     * The overloads that take a View exist for layout click handlers and simply delegate to the
     * version without arguments.
     */
    public final void accountManage(View view) {
        accountManage();
    }

    public final void accountManage() {
        DialogFragment fragAccount = FragAccount.newInstance();
        fragAccount.show(getSupportFragmentManager(), "frag_account");
        // "signedIn" is stored as true as soon as the dialog is shown, before any login inside it
        // succeeds.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("signedIn", true);
        editor.apply();
    }

    /**
     * Enable location needs to be located in activity class as requires reference for
     * requestpermissions method to work
     *
     * @param view
     */
    public final void enableLocation(View view) {
        // The grant arrives later and asynchronously; near me checks the permission again when it
        // is used instead of relying on this request.
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        } else {
            Toast.makeText(getBaseContext(), LOCATION_ENABLED_MESSAGE, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Back first closes an open drawer and only otherwise pops the fragment back stack or
        // finishes.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Handle navigation view item clicks here.
        switch (item.getItemId()) {
            case R.id.nav_main_menu:
                startFragMainMenu();
                break;
            case R.id.nav_map:
                startFragMap();
                break;
            case R.id.nav_near_me:
                startFragNearMe();
                break;
            case R.id.nav_search:
                startFragSearch();
                break;
            case R.id.nav_bookmarks:
                startFragBookmarks();
                break;
            case R.id.nav_settings:
                startFragSettings();
                break;
            default:
                startFragMainMenu();
                break;
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    public final void startFragMap(View v) {
        startFragMap();
    }

    public final void startFragMap() {
        startFrag("map");
    }

    public final void startFragMap(View v, LatLng latLng, String title, String description) {
        startFragMap(latLng, title, description);
    }

    public final void startFragMap(LatLng latLng, String title, String description) {
        // MapBuilder takes longitude before latitude, the reverse of the field order in LatLng.
        Fragment fragment = MapBuilder.mapBuild(true, true, latLng.longitude, latLng.latitude, title, description, dark);
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction().addToBackStack(null).replace(R.id.fragment, fragment).commit();
    }

    public final void startFragNearMe(View v) {
        startFragNearMe();
    }

    public final void startFragNearMe() {
        startFrag("near_me");
    }

    public final void startFragSearch(View v) {
        startFragSearch();
    }

    public final void startFragSearch() {
        startFrag("search");
    }

    public final void startFragBookmarks(View v) {
        startFragBookmarks();
    }

    public final void startFragBookmarks() {
        startFrag("bookmarks");
    }

    public final void startFragMainMenu(View v) {
        startFragMainMenu();
    }

    public final void startFragMainMenu() {
        startFrag("main_menu");
    }

    public final void startFragSettings(View v) {
        startFragSettings();
    }

    public final void startFragSettings() {
        startFrag("settings");
    }

    public final void startFragRandom(View v) {
        startFragRandom();
    }

    public final void startFragRandom() {
        startFrag("random");
    }

    private void startFrag(String choice) {
        // Becomes true only when near me was built with permission; the check at the end relies on
        // it to decide whether to commit.
        boolean nearMe = false;
        Fragment fragment;
        switch (choice) {
            case "main_menu":
                fragment = new FragMainMenu();
                break;
            case "map":
                fragment = MapBuilder.mapBuild(dark);
                break;
            case "bookmarks":
                fragment = new FragBookmarks();
                break;
            case "near_me":
                // With permission, every stored location is passed in, and a null list becomes an
                // empty array so the map still receives a non-null value.
                if (ContextCompat.checkSelfPermission(getBaseContext(), android.Manifest.permission.ACCESS_FINE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED) {
                    List<Location> location = DBMS.getAllLocations();
                    Location[] locations = location == null ? new Location[0] : location.toArray(new Location[location.size()]);
                    fragment = MapBuilder.mapBuild(true, true, true, locations, dark);
                    nearMe = true;
                    break;
                } else {
                    Toast errorMessage = Toast.makeText(getBaseContext(), getResources().getString(R.string.main_menu_location_prompt), Toast.LENGTH_LONG);
                    errorMessage.show();
                }
            case "search":
                fragment = new FragSearch();
                break;
            case "settings":
                fragment = new FragSettings();
                break;
            case "random":
                // Each location has an equal chance; for example, with 10 locations nextInt(10)
                // gives an index from 0 to 9. A null or empty list shows the default map instead.
                SecureRandom r = new SecureRandom();

                List<Location> locations = DBMS.getAllLocations();
                Location selectedLocation = null;

                if (locations != null && !locations.isEmpty()) {
                    int i = r.nextInt(locations.size());
                    selectedLocation = locations.get(i);
                }

                if (selectedLocation != null) {
                    fragment = MapBuilder.mapBuild(true, true,
                            selectedLocation.getLocationCoOrd().longitude,
                            selectedLocation.getLocationCoOrd().latitude,
                            selectedLocation.getName(),
                            selectedLocation.getDescription(),
                            dark);
                } else {
                    fragment = MapBuilder.mapBuild(dark);
                }
                break;
            default:
                fragment = new FragMainMenu();
                break;
        }
        // Every choice is committed onto the back stack except near me without permission. For
        // example, with "near_me" and nearMe false, nothing is committed and the current screen
        // stays.
        if (nearMe || !choice.equals("near_me")) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentManager.beginTransaction().addToBackStack(null).replace(R.id.fragment, fragment).commit();
        }
    }
}
