/*
 * Inflates the main menu layout and sets the host activity's title to "Main Menu" each time the
 * fragment's view is created; the class keeps no fields.
 */
package com.calvonix.northumberlandtourist;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class FragMainMenu extends Fragment {

    /**
     * Inflates with attachToRoot false because the fragment manager adds the returned view to the
     * container itself.
     */
    @Override
    @Nullable
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                                   @Nullable Bundle savedInstanceState) {
        // Set toolbar title
        getActivity().setTitle("Main Menu");
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.frag_main_menu, container, false);

        return root;
    }
}
