package com.calvonix.northumberlandtourist;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.telephony.PhoneNumberUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Fragment to load the change phone number popup window.
 */
public class FragChangePhone extends DialogFragment {

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public FragChangePhone() {}

    public static FragChangePhone newInstance(){
        return new FragChangePhone();
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        final View rootView = inflater.inflate(R.layout.frag_change_phone, container, false);

        //Adds a listener to the change phone number button
        Button changePhone = (Button)rootView.findViewById(R.id.changePhoneButton);
        // The popup closes after every click, even on invalid input or for a guest, so the user
        // must reopen it to try again.
        changePhone.setOnClickListener(new View.OnClickListener() {
            @Override
            /**
             * Method to respond to the change phone button being clicked and changing the phone
             * number for the profile
             *
             * @param v Not used (must be defined per onClickListener only)
             */
            public void onClick(View v) {

                //Find the phone input field for the view
                TextView phoneInput = (TextView) rootView.findViewById(R.id.changePhoneInput);
                //Get the string entered into the input field
                String phoneString = phoneInput.getText().toString();

                //Check if a guest account and if so prompt for an existing profile
                if (!SysData.getInstance().isGuestAccount()) {
                    //Check if the phone number is valid
                    if (PhoneNumberUtils.isGlobalPhoneNumber(phoneString)) {
                        //Get the current user profile as set in sys data
                        Profile updatedProfile = SysData.getInstance().getCurrentProfile();
                        //Update the phone number
                        updatedProfile.setPhoneNumber(phoneString);
                        //Now update the SysData with the updated profile
                        SysData.getInstance().setCurrentProfile(updatedProfile);
                        //Save the profile to the db
                        if (!DBMS.editProfile(updatedProfile)) {
                            Toast.makeText(getActivity().getBaseContext(), "phone number could not be saved", Toast.LENGTH_LONG).show();
                        }
                    } else {//invalid phone number
                        //Informs the user that the phone number is invalid
                        Toast.makeText(getActivity().getBaseContext(), "invalid phone number", Toast.LENGTH_LONG).show();
                    }
                } else {//Guest account
                    //Informs the guest that they must sign in first
                    Toast.makeText(getActivity().getBaseContext(), "please sign in first", Toast.LENGTH_LONG).show();
                }
                //Close the window
                getFragmentManager().beginTransaction()
                        .remove(FragChangePhone.this)
                        .commit();
            }
        });

        //Adds a listener to the back button
        Button backButton = (Button)rootView.findViewById(R.id.changePhoneBack);
        // Closes without changing the profile.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            /**
             * Method to respond to the back button being clicked and remove the fragment
             *
             * @param v Not used (must be defined per onClickListener only)
             */
            public void onClick(View v) {
                getFragmentManager().beginTransaction()
                        .remove(FragChangePhone.this)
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
        int height = getResources().getDimensionPixelSize(R.dimen.change_phone_popup_height);

        //Resize the popup window
        getDialog().getWindow().setLayout(width, height);
    }
}
