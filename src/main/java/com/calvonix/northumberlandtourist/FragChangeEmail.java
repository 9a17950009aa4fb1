package com.calvonix.northumberlandtourist;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.util.regex.Pattern;

/**
 * Fragment to load the change email popup window.
 */
public class FragChangeEmail extends DialogFragment {

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public FragChangeEmail() {}

    public static FragChangeEmail newInstance(){
        return new FragChangeEmail();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        final View rootView = inflater.inflate(R.layout.frag_change_email, container, false);

        //Adds a listener to the change email button
        Button changeEmail = (Button)rootView.findViewById(R.id.changeEmailButton);
        // The popup closes after every click, even on invalid input or for a guest, so the user
        // must reopen it to try again.
        changeEmail.setOnClickListener(new View.OnClickListener() {

            @Override
            /**
             * Method to respond to the change email button being clicked and changing the email
             * for the profile
             *
             * @param v Not used (must be defined per onClickListener only)
             */
            public void onClick(View v) {
                //Find the email input field for the view
                TextView emailInput = (TextView) rootView.findViewById(R.id.changeEmailInput);
                //Get the string entered into the input field
                String emailString=emailInput.getText().toString();

                //Check if a guest account and if so prompt for an existing profile
                if(!SysData.getInstance().isGuestAccount()) {

                    //Get the pattern for email addresses
                    Pattern pattern = Patterns.EMAIL_ADDRESS;
                    //Check if the email address is valid as per the pattern
                    if (pattern.matcher(emailString).matches()) {
                        //Get the current user profile as set in sys data
                        Profile updatedProfile = SysData.getInstance().getCurrentProfile();
                        //Update the email
                        updatedProfile.setEmail(emailString);
                        //Now update the SysData with the updated profile
                        SysData.getInstance().setCurrentProfile(updatedProfile);
                        //Save the profile to the db
                        if (!DBMS.editProfile(updatedProfile)) {
                            Toast.makeText(getActivity().getBaseContext(), "email could not be saved", Toast.LENGTH_LONG).show();
                        }
                    } else {//invalid email address
                        //Informs the user that the email address is invalid
                        Toast.makeText(getActivity().getBaseContext(), "invalid email", Toast.LENGTH_LONG).show();
                    }
                } else {//Guest account
                    //Informs the guest that they must sign in first
                    Toast.makeText(getActivity().getBaseContext(), "please sign in first", Toast.LENGTH_LONG).show();
                }
                //Close the window
                getFragmentManager().beginTransaction()
                        .remove(FragChangeEmail.this)
                        .commit();
            }
        });

        //Adds a listener to the back button
        Button backButton = (Button)rootView.findViewById(R.id.changeEmailBack);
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
                        .remove(FragChangeEmail.this)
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
        int height = getResources().getDimensionPixelSize(R.dimen.change_email_popup_height);

        //Resize the popup window
        getDialog().getWindow().setLayout(width, height);
    }
}
