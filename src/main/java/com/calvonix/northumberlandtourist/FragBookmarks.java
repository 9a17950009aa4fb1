package com.calvonix.northumberlandtourist;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

/**
 * Fragment to load all bookmarks for the current profile.
 */
public class FragBookmarks extends Fragment {

    /**
     * Replaced in onCreateView. The delete handler removes from this field, which is the same list
     * object the adapter holds.
     */
    List<Location> bookmarks = new ArrayList<>();
    ListView bookmarksList;
    /**
     * Locations are picked with replacement, so a guest may see the same location more than once
     * among these three.
     */
    final int GUEST_BOOKMARKS = 3;//The total number of bookmarks to display for a guest account

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The title is set each time the view is built, so returning to this fragment restores it.
        getActivity().setTitle("Bookmarks");

        //Inflate the view layout
        View rootView = inflater.inflate(R.layout.frag_bookmarks, container, false);

        /*** Logic ***/
        //Initialise the bookmarks List
        bookmarks = new ArrayList<>();
        //Find the ListView for the layout
        bookmarksList = (ListView)rootView.findViewById(R.id.bookmarkList);

        if (SysData.getInstance().isGuestAccount()) {//if guest account then randomly pick 3 locations
            //Display the guest user message
            TextView guest = (TextView)rootView.findViewById(R.id.guest);
            guest.setVisibility(TextView.VISIBLE);
            //Setup variables for randomly selecting locations
            SecureRandom random = new SecureRandom();
            Location selectedLocation;
            List<Location> locations;
            //Get all locations from the database
            locations = DBMS.getAllLocations();
            // A null result leaves the bookmarks list empty, so the list shows no rows.
            if (locations != null) {//check for null = fail safe against no db connection
                // random.nextInt needs a positive bound, so this loop relies on the returned list
                // holding at least one location.
                for (int i = 0; i < GUEST_BOOKMARKS; i++) {
                    selectedLocation = locations.get(random.nextInt(locations.size()));//select a random location
                    //create a new object so to not pass a reference and so change the values in other lists
                    bookmarks.add(new Location(selectedLocation.getName(),
                            selectedLocation.getLocationCoOrd(),
                            selectedLocation.getAgeRange(),
                            selectedLocation.getPrice(),
                            selectedLocation.isIndoors(),
                            selectedLocation.getActivity(),
                            selectedLocation.getDescription()));
                }
            }
        } else {//not a guest account so retrieve bookmarks from the database instead
            //get all bookmarks for current user
            bookmarks = DBMS.getAllBookmarks(SysData.getInstance().getCurrentProfile().getUsername().toString());
        }

        //Produce item adaptor to fill in the data for the ListView
        BookmarkAdaptor adapter = new BookmarkAdaptor(getActivity(), R.layout.frag_bookmark_item, bookmarks);
        //Fill the list with data
        bookmarksList.setAdapter(adapter);

        //Finish up and output the completed fragment
        return rootView;
    }

    /**
     * Bookmark Adaptor to handle multiple views in a list within the listview
     */
    class BookmarkAdaptor extends ArrayAdapter {

        /**
         * Kept so the map handler can cast it to MainActivity.
         */
        private Context context;
        /**
         * This is the list passed in, not a copy, so removing from bookmarks changes what the
         * adapter shows.
         */
        private List<Location> items;
        private int resource;

        /**
         * Constructor for each item in the list
         *
         * @param context The context the view is created in
         * @param resource The layout resource used for each item
         * @param objects A list of location objects
         */
        BookmarkAdaptor(Context context, int resource, List<Location> objects) {
            super(context, resource, objects);
            this.items = objects;
            this.context = context;
            this.resource= resource;
        }

        /**
         * Updates each object in the list
         *
         * @param position The position within the list
         * @param convertView Not used, a new view is always inflated
         * @param parent The list of data
         * @return The inflated view for the item at the given position
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            //Inflate a blank frag_bookmark_item
            View v;
            // The context must be an Activity, or this cast throws ClassCastException.
            LayoutInflater inflater = ((Activity)getContext()).getLayoutInflater();
            v = inflater.inflate(resource, null,false);//The 'root' is null as will be inserted into the fragment and a ViewGroup cannot be used

            //Get the text view from the inflated view
            TextView txt = (TextView)v.findViewById(R.id.textView);
            //Set the text to that of the current location name
            if (items.size() > 0) {
                // position indexes items directly, so items must be the same list the ArrayAdapter
                // counts rows from.
                txt.setText(items.get(position).getName());

                // Set a listener to the deleteBTN
                ImageButton delBtn = (ImageButton) v.findViewById(R.id.imageButton);
                if (delBtn != null) {
                    // The tag carries the row index. After notifyDataSetChanged every row is
                    // re-inflated, so the tags match the shortened list again.
                    delBtn.setTag(position);
                    delBtn.setOnClickListener(new View.OnClickListener() {

                        @Override
                        /**
                         * Respond to delete button being clicked.
                         */
                        public void onClick(View view) {
                            //remove the item from the DB
                            int id = (Integer)view.getTag();
                            // Guest bookmarks exist only in memory, so only signed-in users touch
                            // the database.
                            if (!SysData.getInstance().isGuestAccount()) {
                                // Done before the list removal, so that id still refers to this
                                // location.
                                DBMS.removeBookmark(bookmarks.get(id));
                            }
                            //remove the item from the temp array
                            bookmarks.remove(id);
                            //update the list
                            notifyDataSetChanged();
                        }
                    });
                }
                // Set a listener to the mapBTN
                ImageButton mapBtn = (ImageButton) v.findViewById(R.id.imageButton2);
                if (mapBtn != null) {
                    mapBtn.setTag(position);
                    mapBtn.setOnClickListener(new View.OnClickListener() {

                        @Override
                        /**
                         * Respond to map button being clicked.
                         */
                        public void onClick(View view) {
                            // The row index comes from the tag set when this row was bound.
                            int id = (Integer) view.getTag();
                            //Switch to the FragMap fragment with the data for this location
                            ((MainActivity) context).startFragMap(view, items.get(id).getLocationCoOrd(),
                                    items.get(id).getName(), items.get(id).getDescription());
                        }
                    });
                }
            }
            return v;
        }
    }
}
