package com.calvonix.northumberlandtourist;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SearchView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.Toast;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * Filter search page. Features a search bar and filter system that maps
 * ArrayLists of location objects as required
 *
 */
@SuppressWarnings("WeakerAccess")
public class FragSearch extends Fragment {

    private static List<FragFilter> filters; // List of active filters
    private static List<String> filterOptions; // Filter types not already in-use - cleaned up on instantiation
  
    @Override
    public final View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {

        // Assign view to frag_search
        final View rootView = inflater.inflate(R.layout.frag_search, container, false);

        getActivity().setTitle("Search");
        instantiateFilterList();

        // Set what happens when the search button is clicked
        Button searchButton = rootView.findViewById(R.id.searchButton);
        searchButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Get reference to search view and the first filter fragment button
                SearchView searchBox = rootView.findViewById(R.id.searchView);
                Button addFilterButton = filters.get(0).getView().findViewById(R.id.filterToggleButton);
                // Checks if any filters have been added
                if (addFilterButton.getText().equals(getResources().getString(R.string.search_add_filter)) && searchBox.getQuery().toString().isEmpty()) {
                    Toast.makeText(getActivity().getBaseContext(), getResources().getString(R.string.search_prompt_input), Toast.LENGTH_LONG).show();

                    // Filters have been added
                } else {
                    // Initialise our filters to a default value
                    String activityFilter = "";
                    String nameFilter = "";
                    String indoorsFilter = "";
                    int distanceFilter = 0;
                    AgeRange ageFilter = null;
                    if (!searchBox.getQuery().toString().isEmpty()) {
                        nameFilter = searchBox.getQuery().toString();
                    }
                    // Iterate through filters, if filter is added, get its settings
                    for (int i = 0; i < filters.size(); i++) {
                        // Get reference to filter
                        FragFilter fragFilter = filters.get(i);
                        Button filterButton = fragFilter.getView().findViewById(R.id.filterToggleButton);
                        // If filter fragment is active, perform the filter
                        if (filterButton.getText().equals(getResources().getString(R.string.search_remove_filter))) {
                            Spinner filterSpinner = fragFilter.getView().findViewById(R.id.filterTypeSpinner);
                            String selectedFilter = filterSpinner.getSelectedItem().toString();
                            String[] filterTypes = getResources().getStringArray(R.array.filter_options);
                            // Filter type selected is activity
                            if (selectedFilter.equals(filterTypes[1])) {
                                // Get reference to the spinner to set activity filter
                                Spinner activitySpinner = fragFilter.getView().findViewById(R.id.filterActivitySpinner);
                                activityFilter = activitySpinner.getSelectedItem().toString();
                                // Filter type selected is distance
                            } else if (selectedFilter.equals(filterTypes[2])) {
                                // Get reference to seekbar to set distance filter
                                SeekBar distanceSeekBar = fragFilter.getView().findViewById(R.id.filterDistanceSeekbar);
                                // Map seekbar selections to appropriate value for calculating user distance
                                int filterID = distanceSeekBar.getProgress();
                                switch (filterID) {
                                    case 0:
                                        distanceFilter = 1;
                                        break;
                                    case 1:
                                        distanceFilter = 5;
                                        break;
                                    case 2:
                                        distanceFilter = 10;
                                        break;
                                    case 3:
                                        distanceFilter = 20;
                                        break;
                                    case 4:
                                        distanceFilter = 50;
                                        break;
                                }
                                // Filter type selected is indoors
                            } else if (selectedFilter.equals(filterTypes[3])) {
                                // Get reference to switch to set indoors filter
                                Switch indoorsSwitch = fragFilter.getView().findViewById(R.id.filterIndoorsSwitch);
                                indoorsFilter = Boolean.toString(indoorsSwitch.isChecked());
                                // Filter type selected is age
                            } else if (selectedFilter.equals(filterTypes[4])) {
                                // Get spinner to set age filter
                                Spinner ageSpinner = fragFilter.getView().findViewById(R.id.filterAgeSpinner);
                                String ageName = ageSpinner.getSelectedItem().toString();
                                // Convert age spinner option to AgeRange object for searching
                                switch (ageName) {
                                    case "Child":
                                        ageFilter = AgeRange.CHILD;
                                        break;
                                    case "Teen":
                                        ageFilter = AgeRange.TEEN;
                                        break;
                                    case "Adults":
                                        ageFilter = AgeRange.ADULTS;
                                        break;
                                    case "Elderly":
                                        ageFilter = AgeRange.ELDERLY;
                                        break;
                                }
                            }
                        }
                    }
                    // Get locations with filters, if no filters were added, get all locations
                    List<Location> locations;
                    if (activityFilter.isEmpty() && nameFilter.isEmpty() && indoorsFilter.isEmpty() && ageFilter == null) {
                        locations = DBMS.getAllLocations();
                    } else {
                        locations = DBMS.getLocationsWithFilters(activityFilter, nameFilter, indoorsFilter, ageFilter);
                    }
                    // Check if filtered locations are within distance of the user, if filter is set
                    if (distanceFilter != 0) {
                        // Get user location for calculating distance
                        LatLng currentLocation = MapBuilder.getLocation(getContext());
                        if (currentLocation != null) {
                            // Filter by distance from user
                            locations = MapBuilder.locationsInDistance(distanceFilter, locations, currentLocation);
                        } else {
                            Toast.makeText(getActivity().getBaseContext(), getResources().getString(R.string.search_prompt_location), Toast.LENGTH_LONG).show();
                        }
                    }
                    // Checks if the locations array is empty
                    if (locations.size() > 0) {
                        // Convert the matching locations into an array for the map
                        Location[] locationsArray = locations.toArray(new Location[0]);
                        int currentTheme = PreferenceManager.getDefaultSharedPreferences(getActivity().getBaseContext()).getInt("theme", 0);
                        boolean dark = false; // Default value
                        if (currentTheme > 0) {
                            dark = true;
                        }
                        // Gets reference to map fragment and displays results on frag_map
                        FragMap mapFragment = (FragMap) MapBuilder.mapBuild(true, true, false, locationsArray, dark);
                        FragmentManager fragmentManager = getFragmentManager();
                        fragmentManager.beginTransaction().addToBackStack(null).replace(R.id.fragment, mapFragment).commit();
                        // No search results
                    } else {
                        Toast.makeText(getActivity().getBaseContext(), getResources().getString(R.string.search_prompt_empty), Toast.LENGTH_LONG).show();
                    }

                }
            }
        });

        return rootView;
    }

    @Override
    public final void onResume() {
        super.onResume();
        instantiateFilterList();
    }

    // Adds a filter using the next available filter type in the list
    public final void addFilter() {
        FragFilter fragFilter = FragFilter.newInstance(filterOptions.toArray(new String[0]));
        getChildFragmentManager().beginTransaction().add(R.id.searchFilterLayout, fragFilter).addToBackStack("frag_filter" + (filters.size() - 1)).commit();
        filters.add(fragFilter);
    }

    // Adds a filter with a set filter type - throws if the type is not available
    public final void addFilter(String filterType) {
        if (filterOptions.contains(filterType)) {
            filterOptions.remove(filterType);
            addFilter();
        } else {
            throw new IllegalArgumentException("Invalid filter type");
        }
    }

    // Removes a filter from FragSearch and FragFilter
    public final void removeFilter(FragFilter fragFilter) {
        // Adds hidden spinner option back into the dropdown
        FragFilter newFilter = filters.get(filters.size() - 1);
        newFilter.setOptions(filterOptions.toArray(new String[0]));
        // Removes filter from list and page
        getChildFragmentManager().beginTransaction().remove(fragFilter).commit();
        filters.remove(fragFilter);
    }

    // Removes a filter from FragSearch and FragFilter and returns its option to the available options
    public final void removeFilter(FragFilter fragFilter, String filterType) {
        List<String> validOptions = Arrays.asList(getResources().getStringArray(R.array.filter_options));
        // Check if filter option exists
        if (validOptions.contains(filterType)) {
            filterOptions.add(filterType);
            removeFilter(fragFilter);
        } else {
            throw new IllegalArgumentException("Invalid filter type");
        }
    }

    // Resets filter system on creation - removes existing filters, resets available options and adds a blank filter
    private void instantiateFilterList() {
        if (filters != null) {
            for (int i = 0; i < filters.size(); i++) {
                removeFilter(filters.get(i));
                // The list shrinks on each removal, so stay on the same index
                i--;
            }
        }
        filters = new ArrayList<>();
        filterOptions = new LinkedList<String>(Arrays.asList(getResources().getStringArray(R.array.filter_options)));
        if (filters.size() == 0) {
            addFilter();
        }
    }

}
