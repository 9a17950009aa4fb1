package com.calvonix.northumberlandtourist;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Map screen configured entirely by optional arguments. These set a single target marker, a set of
 * targets or the nearest of them, the user's location and a dark style. They can also add a list
 * of locations, each of which can be bookmarked.
 */
public class FragMap extends Fragment {

    // The map shown by this fragment
    private GoogleMap googleMap;

    // Number of nearest locations shown when 'near me' is active
    private final int NO_OF_MULT_TARGETS = 5;
    private final String GUEST_ACCOUNT_MESSAGE = "You must be logged in to add bookmarks";
    private final String LOCATION_ADDED_MESSAGE = "Bookmark added";
    /**
     * Snippets of 40 characters or more are cut to the first 40 plus "...". A 55-character
     * description shows 40 characters and "...", and one of exactly 40 also gains "...".
     */
    private final int MAX_DESC_LEN = 40;

    MapView mMapView; // map
    /**
     * Backs the list adapter. The map callback uses its own local list of the same name, not this
     * one.
     */
    List<Location> locations = new ArrayList<>(); // locations shown in the list

    // The following variables are used for initially showing the map
    // (defaults are set here and may be overridden by the fragment arguments)
    boolean locationEnabled = false; // user location shows on the map
    boolean targetEnabled = false; // target location shows on the map
    /**
     * Read only when targetEnabled is true.
     */
    double targetLongitude = 0;
    double targetLatitude = 0;
    /**
     * An empty title together with no multTargets makes the map load every location from DBMS.
     */
    String targetTitle = "";
    String targetDescription = "";
    boolean nearMeEnabled = false; // whether if 'near me' is active
    boolean showList = false; // show a list of multiple destinations
    /**
     * Stays null when no "multTargets" array was passed.
     */
    List<Location> multTargets = null; // multiple destinations
    boolean dark = false; // dark mode is active

    public FragMap() {
        super();
    }

    /**
     * Instantiate map members
     */
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                                   @Nullable Bundle savedInstanceState) {
        getActivity().setTitle("Map");

        View rootView = inflater.inflate(R.layout.frag_map, container, false);

        // Fetch optional (nullable) arguments passed on to this fragment
        // These arguments are to set up the map only.
        Bundle args = getArguments();
        // Each default matches its field initializer, so a missing key and no arguments at all
        // give the same setup.
        if (args != null) {
            locationEnabled = args.getBoolean("locationEnabled", false);
            targetEnabled = args.getBoolean("targetEnabled", false);
            targetLongitude = args.getDouble("targetLongitude", 0);
            targetLatitude = args.getDouble("targetLatitude", 0);
            targetTitle = args.getString("targetTitle", "");
            targetDescription = args.getString("targetDescription", "");
            nearMeEnabled = args.getBoolean("nearMeEnabled", false);
            showList = args.getBoolean("showList", false);
            Location[] locParcelable = (Location[]) args.getParcelableArray("multTargets");
            try {
                // Arrays.asList throws NullPointerException on a null array. A missing
                // "multTargets" key therefore lands in the catch and leaves the field null.
                multTargets = Arrays.asList(locParcelable);
            } catch (Exception ex) {
                multTargets = null;
            }
            dark = args.getBoolean("dark", false);
        }

        mMapView = rootView.findViewById(R.id.mapView);
        // MapView needs the host's lifecycle calls forwarded to it. onCreate receives the saved
        // state so the map can restore itself.
        mMapView.onCreate(savedInstanceState);

        // Initialize map
        MapsInitializer.initialize(getActivity().getApplicationContext());

        //Begin asynchronous loading of the Map
        mMapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap mMap) {
                googleMap = mMap;

                // Get zoom value based on device orientation mode
                float zoomValue;
                // This zoom applies to a target or the user's location. The fallback to default
                // coordinates below replaces it with wider values of 8 or 8.5.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
                    zoomValue = 10.0f;
                else
                    zoomValue = 11.5f;

                // Determine whether dark mode should be applied
                if (dark) {
                    // Read the map style from the raw resource
                    StringBuilder stylesStr = new StringBuilder();
                    {
                        // Each line is appended with its newline restored, since readLine strips
                        // it. A read error applies whatever was read so far.
                        InputStream inputStream = getResources().openRawResource(R.raw.dark);

                        String readIn;
                        try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream))) {
                            while ((readIn = bufferedReader.readLine()) != null) {
                                stylesStr.append(readIn);
                                stylesStr.append("\n");
                            }
                        } catch (IOException e) {
                            System.out.println("Error applying dark mode to map " + e.toString());
                        }
                    }

                    //Apply style
                    googleMap.setMapStyle(new MapStyleOptions(stylesStr.toString()));
                }

                // Display a compass on the map
                googleMap.getUiSettings().setCompassEnabled(true);

                // Enable zoom / scale gestures
                googleMap.getUiSettings().setZoomGesturesEnabled(true);

                //Get user location
                LatLng userLocation = MapBuilder.getLocation(getContext());

                //Check if user has fine location permissions
                if (ContextCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    //The Google Maps Build tool handles the display of the "my location" button
                    googleMap.setMyLocationEnabled(locationEnabled);
                }

                // The location to be guided to
                LatLng startingPoint = null;

                // If searching specific location (bookmarked click)
                if (targetEnabled) {
                    // LatLng takes latitude first, then longitude.
                    startingPoint = new LatLng(targetLatitude, targetLongitude);

                    // Show marker for this location
                    googleMap.addMarker(new MarkerOptions().position(startingPoint)
                            .title(targetTitle).snippet(targetDescription.length()<MAX_DESC_LEN?
                                    targetDescription:targetDescription.substring(0, MAX_DESC_LEN) + "..."));
                }

                // Locations to be shown on the map
                List<Location> locations = null;

                // if 'near me' is clicked
                if (nearMeEnabled && userLocation != null) {

                    // Runs only with a known user location, and at most NO_OF_MULT_TARGETS (five)
                    // locations come back.
                    Location[] nearestLocations = MapBuilder.getNearest(NO_OF_MULT_TARGETS, multTargets, userLocation);
                    // Get 5 nearest locations
                    if (nearestLocations != null) {
                        locations = new ArrayList<Location>();
                        for (Location nearestLocation : nearestLocations) {
                            locations.add(nearestLocation);
                        }
                    }
                }
                // Use the passed multiple targets when 'near me' is not active
                if (multTargets != null && !nearMeEnabled)
                    locations = multTargets;

                // If automatically loading all locations
                if (targetTitle.length() == 0 && multTargets == null) {
                    // Checked after near me, so with no title and no passed targets, every
                    // location replaces the near-me result.
                    locations = DBMS.getAllLocations();
                }

                //Drop a pin on each target location
                if (locations != null)
                    for (Location location : locations) {
                        // Set position
                        LatLng position = new LatLng(location.getLocationCoOrd().latitude,
                                location.getLocationCoOrd().longitude);

                        // Show marker for each location to be found
                        // Check if it has a value in the description first
                        if (location.getDescription() != null)
                            googleMap.addMarker(new MarkerOptions().position(position)
                                    .title(location.getName()).snippet(location.getDescription().length()<MAX_DESC_LEN?
                                            location.getDescription():location.getDescription().substring(0, MAX_DESC_LEN) + "..."));
                        else
                            googleMap.addMarker(new MarkerOptions().position(position)
                                    .title(location.getName()).snippet(""));
                    }

                //Default camera point to focus on
                LatLng coOrd = null;
                // startingPoint is the target's position when a target is set.
                if (targetEnabled)
                    coOrd = startingPoint;
                else if (locationEnabled && userLocation != null)
                    coOrd = userLocation;
                else {
                    // Default coordinates
                    coOrd = new LatLng(55.4083, -2.0784);
                    // Default values for showing the map in case coordinates are not obtained by getLocation
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
                        zoomValue = 8.0f;
                    else
                        zoomValue = 8.5f;
                }
                // Set camera
                // Create a CameraPosition instance and add to the map:
                CameraPosition cameraPosition = new CameraPosition.Builder()
                        .target(coOrd)      // Show a given coordinates
                        .zoom(zoomValue)   // Set e.g. city level zoom
                        .build();                   // Build new camera position

                // Animates from the map's initial camera to the chosen position rather than
                // jumping there.
                googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
            }
        });

        // Check and show a list of locations if required
        ListView locationList = rootView.findViewById(R.id.locationList);

        // Runs straight away, before the map is ready, and fills the field list rather than the
        // callback's local one.
        if (showList) {
            locationList.setVisibility(View.VISIBLE);

            // Check if in portrait mode, then decrease the view size of the list
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                // Convert dimensions from dips into pixels in order to set the size appropriately
                float density = getContext().getResources().getDisplayMetrics().density;
                // 180 dp converted to pixels; at density 2.0 that is 360 px.
                int size = (int)(180 * density);

                // Set height as highlighted above (results ensure proper size on any screen density)
                locationList.getLayoutParams().height = size;
                // Re-measures the list so the changed height takes effect.
                locationList.requestLayout();
            }

            // if near me is executed
            if (nearMeEnabled) {
                // The nearest set is computed again here, separately from the map's set. It
                // replaces what the field list held for an earlier view of this fragment.
                locations.clear();
                LatLng userLocation = MapBuilder.getLocation(getContext());
                Location[] nearestLocations = MapBuilder.getNearest(NO_OF_MULT_TARGETS, multTargets, userLocation);
                if (nearestLocations != null)
                    for (Location nearestLocation : nearestLocations) {
                        locations.add(nearestLocation);
                    }
            } else if (multTargets != null) {
                // Without near me, the list shows exactly the passed targets, or none if none
                // were passed.
                locations = multTargets;
            }
            // The layout id only goes to ArrayAdapter; getView inflates its own item layout and
            // never uses this one.
            locationList.setAdapter(new LocationAdaptor(getActivity(), R.layout.frag_bookmark_item, locations));
        }

        return rootView;
    }

    @Override
    public final void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public final void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    @Override
    public final void onLowMemory() {
        super.onLowMemory();
        mMapView.onLowMemory();
    }

    /**
     * Adaptor showing each location of the list with a button that adds the location as a bookmark
     */
    class LocationAdaptor extends ArrayAdapter {
        private List<Location> items;
        /**
         * items refers to the list passed in, not a copy.
         */
        LocationAdaptor(Context context, @LayoutRes int resource, List<Location> objects) {
            super(context, resource, objects);
            items = objects;
        }

        @NonNull
        @Override
        // Instantiate location element template
        // Along with extra view functionality such as the bookmark button
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a new row on every call and ignores convertView. The context must be an
            // Activity because it is cast to one, which holds since the adapter is built with
            // getActivity().
            View v = ((Activity) getContext()).getLayoutInflater().inflate(R.layout.frag_location_item,
                    null);

            // Set location name
            TextView txt = v.findViewById(R.id.textView);

            // If any values have been retrieved
            if (items.size() > 0) {
                // Set location name
                txt.setText(items.get(position).getName());

                // Set button
                ImageButton addBtn = v.findViewById(R.id.imageButton);
                // Rows whose layout lacks the button show only the name.
                if (addBtn != null) {
                    // Code to support click for each item (see onClick of this listener)
                    addBtn.setTag(position);

                    // Each row's position is kept in its button's tag, so the listener reads which
                    // location was clicked from the view itself. The bookmark is taken from the
                    // fragment's locations field, the same list this adapter was given.
                    addBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Get the list position stored in the tag of the clicked view
                            int curPos = (int) view.getTag();

                            // Only logged-in users can add bookmarks
                            if (!SysData.getInstance().isGuestAccount()) {
                                // Add bookmark of this location
                                DBMS.addBookmark(locations.get(curPos));
                                Toast.makeText(getActivity().getBaseContext(), LOCATION_ADDED_MESSAGE,
                                        Toast.LENGTH_SHORT).show();
                            }
                            else {
                                // getActivity() returns null once the fragment is detached, so the
                                // guest message is skipped then.
                                if (getActivity() != null)
                                    Toast.makeText(getActivity().getBaseContext(),
                                            GUEST_ACCOUNT_MESSAGE, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            }

            return v;
        }

    }
}
