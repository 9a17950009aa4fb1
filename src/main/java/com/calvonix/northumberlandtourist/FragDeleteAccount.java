package com.calvonix.northumberlandtourist;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

/**
 * Fragment to load the delete profile popup window.
 */
public class FragDeleteAccount extends DialogFragment {

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public FragDeleteAccount() {}

    public static FragDeleteAccount newInstance(){
        return new FragDeleteAccount();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        final View rootView = inflater.inflate(R.layout.frag_delete_account, container, false);

        //Adds a listener to the delete profile button
        Button deleteAccount = (Button)rootView.findViewById(R.id.deleteAccountButton);
        // There is no further confirmation step. One click deletes the signed-in profile.
        deleteAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            /**
             * Method to respond to the delete profile button being clicked and deleting the profile
             *
             * @param v Not used (must be defined per onClickListener only)
             */
            public void onClick(View v) {
                //Check if already logged into an account
                if(!SysData.getInstance().isGuestAccount()) {
                    //Delete the profile from the DB
                    if (DBMS.deleteProfile(SysData.getInstance().getCurrentProfile().getUsername())) {
                        //Reset the SysData to make default guest account
                        SysData.getInstance().setGuestAccount(true);
                        // After deletion the app drops back to a guest with an empty profile, so later
                        // screens no longer use the deleted username.
                        SysData.getInstance().setCurrentProfile(new Profile());
                    } else {
                        Toast.makeText(getActivity().getBaseContext(), "account could not be deleted", Toast.LENGTH_LONG).show();
                    }
                } else {//Guest account
                    //Informs the guest that they must sign in first
                    Toast.makeText(getActivity().getBaseContext(),"please sign in first", Toast.LENGTH_LONG).show();
                }
                //Close the window
                    getFragmentManager().beginTransaction()
                            .remove(FragDeleteAccount.this)
                            .commit();
            }
        });

        //Adds a listener to the back button
        Button backButton = (Button)rootView.findViewById(R.id.deleteAccountBack);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            /**
             * Method to respond to the back button being clicked and remove the fragment
             *
             * @param v Not used (must be defined per onClickListener only)
             */
            public void onClick(View v) {
                // Closes without deleting anything.
                getFragmentManager().beginTransaction()
                        .remove(FragDeleteAccount.this)
                        .commit();
            }
        });
        return rootView;
    }

    @Override
    /**
     * Sizes the fragment popup to fit to width of the screen, but a set height.
     */
    public void onResume()
    {
        super.onResume();

        //Get screen sizes
        int width = getResources().getDisplayMetrics().widthPixels;
        // The height comes from a fixed dimension resource in pixels, while the width is the full
        // screen width.
        int height = getResources().getDimensionPixelSize(R.dimen.delete_account_popup_height);

        //Resize the popup window
        getDialog().getWindow().setLayout(width, height);
    }
}
