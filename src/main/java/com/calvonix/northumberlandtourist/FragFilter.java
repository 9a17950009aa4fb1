package com.calvonix.northumberlandtourist;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

/**
 * One filter row inside a search screen. The user picks a filter type and sets its value, then the
 * toggle button adds the filter to the parent FragSearch or removes it. The parent fragment must
 * be a FragSearch, since it is cast to one on every toggle.
 */
public class FragFilter extends Fragment {

    // Global components/variables used across different parts of this fragment class
    private View rootView;


    /**
     * Create the fragment through this method so the "options" argument exists, because
     * onCreateView reads it with no null check. Item 0 of the options is treated as a hint the
     * user cannot select.
     */
    public static FragFilter newInstance(String[] searchOptions) {
        FragFilter frag = new FragFilter();
        Bundle args = new Bundle();
        args.putStringArray("options", searchOptions);
        frag.setArguments(args);
        return frag;
    }

    /**
     * Replaces the "options" entry in the existing arguments, since putAll overwrites the same
     * key, then rebuilds the type spinner. Call this only after onCreateView, because
     * instantiateSpinner needs rootView.
     */
    public final void setOptions(String[] options) {
        Bundle args = new Bundle();
        args.putStringArray("options", options);
        getArguments().putAll(args);
        instantiateSpinner(R.id.filterTypeSpinner, getArguments().getStringArray("options"));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Initiate inflater, root view
        rootView = inflater.inflate(R.layout.frag_filter, container, false);

        // Initiate search filter item
        final View filterLayout = rootView.findViewById(R.id.searchFilterLayout);

        // Set filter options spinner
        final Spinner filterSet = instantiateSpinner(
                R.id.filterTypeSpinner, getArguments().getStringArray("options"));

        // Position 0 is the hint, so selecting it only hides every panel. Panels are matched by
        // text against R.array.filter_options: 1 is activity, 2 distance, 3 indoors and 4 age.
        filterSet.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            // When a filter category is selected
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Hide all filters as new filter is currently selected
                hideFilters();

                // If valid selection from user (not hint)
                if (position > 0) {
                    // Matching on text rather than position lets the passed options come in any
                    // order. A text that is not in filter_options shows no panel.
                    String selection = parent.getSelectedItem().toString();
                    String[] options = getResources().getStringArray(R.array.filter_options);

                    // Determine the selected filter
                    if (selection.equals(options[1])) {
                        rootView.findViewById(R.id.filterActivity).setVisibility(View.VISIBLE);
                    }
                    else if (selection.equals(options[2])) {
                        rootView.findViewById(R.id.filterDistance).setVisibility(View.VISIBLE);
                    }
                    else if (selection.equals(options[3])) {
                        rootView.findViewById(R.id.filterIndoorsSwitch).setVisibility(View.VISIBLE);
                    }
                    else if (selection.equals(options[4])) {
                        rootView.findViewById(R.id.filterAge).setVisibility(View.VISIBLE);
                    }

                    // Modify filter height, change from regular to larger one (due to bigger filter content) or vice versa
                    if (parent.getSelectedItem().toString().equals(options[2])) {
                        // The distance panel holds a seekbar and its label, so it gets the taller
                        // height. Every other type resets to the regular height, so switching away
                        // shrinks the row again.
                        filterLayout.getLayoutParams().height =
                                getResources().getDimensionPixelSize(R.dimen.filter_distance_height);
                    }
                    else {
                        filterLayout.getLayoutParams().height =
                                getResources().getDimensionPixelSize(R.dimen.filter_height);
                    }
                    // Changing the LayoutParams height in place does not re-measure the view, so
                    // requestLayout is needed for the new height to take effect.
                    filterLayout.requestLayout();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // Activity filter --------------------------------------------------------------------------

        // Get all activities (for filter spinner) and instantiate its spinner
        List<String> activities = DBMS.getActivityList();
        // The hint goes in at index 0 because every adapter here disables position 0. The list
        // must be modifiable, since add on a fixed-size list throws UnsupportedOperationException.
        activities.add(0, getResources().getString(R.string.filter_activity_hint));

        final Spinner activitySpinner = instantiateSpinner(
                R.id.filterActivitySpinner, activities.toArray(new String[0]));


        // Distance filter --------------------------------------------------------------------------

        // Instantiate and handle value receiving of distance seekbar
        SeekBar seekBar = (SeekBar) rootView.findViewById(R.id.filterDistanceSeekbar);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Receive relevant text option from progress value
                String[] distances = getResources().getStringArray(R.array.filter_distance_text);
                TextView distText = (TextView) rootView.findViewById(R.id.filterDistanceText);
                // Progress indexes the text array directly, so the array needs one entry per step,
                // including zero. A seekbar max of 4 needs 5 strings.
                distText.setText(distances[progress]);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });


        // Age filter -------------------------------------------------------------------------------

        // Instantiate and handle actions of age spinner
        final Spinner ageSpinner = instantiateSpinner(
                R.id.filterAgeSpinner, getResources().getStringArray(R.array.filter_age_options));


        // Filter buttons ---------------------------------------------------------------------------

        // OnClickListener for filter toggle button
        final Button toggleFilter = (Button) rootView.findViewById(R.id.filterToggleButton);
        toggleFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button label holds the toggle state. The add label means the filter is not
                // yet applied, the remove label means it is, and any other label does nothing.
                // validFilter starts true because distance and indoors have no hint to reject.
                boolean validFilter = true;
                // Get current filter spinner data and set a flag to indicate the filter is selected
                Spinner filterSpinner = (Spinner) rootView.findViewById(R.id.filterTypeSpinner);

                // If the user requests to add a filter
                if (toggleFilter.getText().equals(getResources().getString(R.string.search_add_filter))) {
                    String[] options = getResources().getStringArray(R.array.filter_options);

                    // If hint is selected
                    if (filterSpinner.getSelectedItem().toString().equals(options[0])) {
                        // The type spinner still shows its hint, so there is nothing to add.
                        Toast.makeText(getActivity().getBaseContext(),
                                getResources().getString(R.string.filter_prompt_filter), Toast.LENGTH_LONG).show();
                        // Prevent the filter from being added
                        validFilter = false;
                    }
                    // If activity choice is selected
                    else if (filterSpinner.getSelectedItem().toString().equals(options[1])) {
                        // If hint is not selected
                        if (activitySpinner.getSelectedItemPosition() != 0) {
                            // Fade this filter UI, no further use after added
                            rootView.findViewById(R.id.filterActivity).setAlpha(0.5f);
                            // Disable the spinner
                            activitySpinner.setEnabled(false);
                        }
                        else {
                            // Instruct the user to make a selection from the choices
                            Toast.makeText(getActivity().getBaseContext(),
                                    getResources().getString(R.string.filter_prompt_activity), Toast.LENGTH_LONG).show();
                            // Prevent the filter from being added
                            validFilter = false;
                        }
                    }
                    // If distance option is selected
                    else if (filterSpinner.getSelectedItem().toString().equals(options[2])) {
                        // Disable the distance seekbar from any further distance adjustments by user
                        rootView.findViewById(R.id.filterDistanceSeekbar).setEnabled(false);
                    }
                    // If indoors switch is selected
                    else if (filterSpinner.getSelectedItem().toString().equals(options[3])) {
                        // Disable the indoor switch from any further adjustments
                        rootView.findViewById(R.id.filterIndoorsSwitch).setEnabled(false);
                    }
                    // If age option is selected
                    else if (filterSpinner.getSelectedItem().toString().equals(options[4])) {
                        // If hint is not selected
                        if (ageSpinner.getSelectedItemPosition() != 0) {
                            // Fade this filter UI, no further use after added
                            rootView.findViewById(R.id.filterAge).setAlpha(0.5f);
                            // Disable the spinner
                            ageSpinner.setEnabled(false);
                        }
                        else {
                            // Instruct the user to make a selection from the choices
                            Toast.makeText(getActivity().getBaseContext(),
                                    getResources().getString(R.string.filter_prompt_age), Toast.LENGTH_LONG).show();
                            // Prevent the filter from being added
                            validFilter = false;
                        }
                    }

                    // If filter is valid to be added
                    if (validFilter) {
                        // Disable this filter option spinner
                        filterSet.setEnabled(false);
                        // Fade the current filter
                        filterSet.setAlpha(0.5f);
                        // Modify button text to remove this filter from list if wanted
                        toggleFilter.setText(getResources().getText(R.string.search_remove_filter));

                        // Store the filter to list of applied filters
                        FragSearch parent = (FragSearch) getParentFragment();
                        // Passes the type text, the same value later given to removeFilter, so the
                        // parent can match the two calls.
                        parent.addFilter(filterSpinner.getSelectedItem().toString());
                    }
                }
                // If the user requests to remove a filter
                else if (toggleFilter.getText().equals(getResources().getString(R.string.search_remove_filter))) {
                    // Once a filter is added the type spinner is disabled, so the selection read
                    // here is still the one that was added.
                    FragSearch parent = (FragSearch) getParentFragment();

                    // Remove the filter from list of applied filters and this container
                    parent.removeFilter(FragFilter.this, filterSpinner.getSelectedItem().toString());
                }
            }
        });

        return rootView;
    }

    // Method to add a spinner contain the specified set of options
    private Spinner instantiateSpinner(int spinnerID, String[] data) {
        // Set spinner layout
        Spinner spinner = rootView.findViewById(spinnerID);

        // Set hint of the spinner (first item)
        ArrayAdapter<CharSequence> spinnerDataAdapter = new ArrayAdapter<CharSequence>(
                rootView.getContext(), android.R.layout.simple_spinner_item, data) {
            // Disable hint from selection
            @Override
            public boolean isEnabled(int position){
                // Keeps the hint shown as the initial selection while stopping it from being
                // picked in the dropdown.
                return position != 0;
            }
            // Set hint color to grey
            @Override
            public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
                // A new row each time, so a greyed hint row is never reused for an option.
                View view = super.getDropDownView(position, null, parent);
                TextView tv = (TextView) view;
                if (position == 0) {
                    // Only the hint row is greyed; the other rows keep the layout's colour.
                    tv.setTextColor(Color.GRAY);
                }
                return view;
            }
        };
        // The dropdown rows reuse the closed spinner's item layout.
        spinnerDataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_item);
        spinner.setAdapter(spinnerDataAdapter);

        return spinner;
    }

    // Method to hide all filter UIs
    private void hideFilters() {
        // Called before the chosen panel is shown, so at most one filter panel is visible at a
        // time.
        rootView.findViewById(R.id.filterActivity).setVisibility(View.GONE);
        rootView.findViewById(R.id.filterDistance).setVisibility(View.GONE);
        rootView.findViewById(R.id.filterIndoorsSwitch).setVisibility(View.GONE);
        rootView.findViewById(R.id.filterAge).setVisibility(View.GONE);
    }

}
