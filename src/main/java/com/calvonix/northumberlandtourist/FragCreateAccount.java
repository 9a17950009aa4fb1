package com.calvonix.northumberlandtourist;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

/**
 * Popup for creating an account. It closes only when Login reports success, and otherwise stays
 * open showing Login's message.
 */
public class FragCreateAccount extends DialogFragment {

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public FragCreateAccount() {}

    public static FragCreateAccount newInstance(){
        return new FragCreateAccount();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        final View rootView = inflater.inflate(R.layout.frag_create_account, container, false);

        //Adds a listener to the create account button
        Button createAccount = (Button)rootView.findViewById(R.id.createAccountButton);
        createAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            /**
             * Method to respond to the create account button being clicked and creating a new account
             *
             * @param v Not used (must be defined per onClickListener only)
             */
            public void onClick(View v) {
                //Get the user entered entries
                TextView errorMessage = (TextView)rootView.findViewById(R.id.createErrorMessage);
                // Every field is read as raw text. Login.createNewAccount handles all checks,
                // including whether the two passwords match.
                TextView usernameInput = (TextView)rootView.findViewById(R.id.createUsernameInput);
                TextView passwordInput = (TextView)rootView.findViewById(R.id.createPasswordInput);
                TextView firstnameInput = (TextView)rootView.findViewById(R.id.createFirstnameInput);
                TextView lastnameInput = (TextView)rootView.findViewById(R.id.createLastnameInput);
                TextView confirmPasswordInput = (TextView)rootView.findViewById(R.id.createConfirmPasswordInput);
                TextView emailInput = (TextView)rootView.findViewById(R.id.createEmailInput);
                TextView phoneInput = (TextView)rootView.findViewById(R.id.createPhoneNumberInput);

                // first tells whether the account was created; second is the message shown when it
                // was not.
                Pair<Boolean,String> creationResult;

                //Attempt to create the account
                creationResult = Login.createNewAccount(usernameInput.getText().toString(), firstnameInput.getText().toString(),
                        lastnameInput.getText().toString(), passwordInput.getText().toString(),
                        confirmPasswordInput.getText().toString(), emailInput.getText().toString(),
                        phoneInput.getText().toString());
                if(creationResult.first) {//account successfully created
                    //Close the window
                    getFragmentManager().beginTransaction()
                            .remove(FragCreateAccount.this)
                            .commit();
                } else {//account creation failed
                    // The message is replaced on each failed attempt and stays visible until the
                    // popup closes.
                    errorMessage.setText(creationResult.second);
                    errorMessage.setVisibility(TextView.VISIBLE);
                }
            }
        });

        //Adds a listener to the back button
        Button backButton = (Button)rootView.findViewById(R.id.createBackButton);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            /**
             * Method to respond to the back button being clicked and remove the fragment
             *
             * @param v Not used (must be defined per onClickListener only)
             */
            public void onClick(View v) {
                // Closes without creating anything.
                getFragmentManager().beginTransaction()
                        .remove(FragCreateAccount.this)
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
        int height = getResources().getDimensionPixelSize(R.dimen.create_account_popup_height);

        //Resize the popup window
        getDialog().getWindow().setLayout(width, height);
    }
}
