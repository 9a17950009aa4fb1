package com.calvonix.northumberlandtourist;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

/**
 * Fragment to load the popup window for attempting to sign into an existing account or createing a new one
 */
public class FragAccount extends DialogFragment {

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them after a
     * configuration change.
     */
    public FragAccount() {}

    /**
     * Takes no arguments, so no Bundle is attached and the dialog needs no saved state to rebuild.
     */
    public static FragAccount newInstance(){
        return new FragAccount();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        final View rootView = inflater.inflate(R.layout.frag_account, container, false);

        //Adds a listener to the sign in button
        Button signInButton = (Button)rootView.findViewById(R.id.accountSigninButton);
        signInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            /**
             * Method to respond to the Sign In button being clicked and load the FragLogin
             *
             * @param v Not used (must be defined per onClickListener only)
             */
            public void onClick(View v) {
                //Inflate the FragLogin popup window
                DialogFragment fragLogin = FragLogin.newInstance();
                // The login dialog is shown before this one is removed. Both go through the same
                // fragment manager, so the user is never left with no popup.
                fragLogin.show(getFragmentManager(), "frag_login");
                // Removes this popup so only the newly shown dialog stays on screen.
                getFragmentManager().beginTransaction()
                        .remove(FragAccount.this)
                        .commit();
            }
        });

        //Adds a listener to the guest account button
        Button guestButton = (Button)rootView.findViewById(R.id.accountGuestAccountButton);
        guestButton.setOnClickListener(new View.OnClickListener() {
            @Override
            /**
             * Method to respond to the Guest Account button being clicked and loading a guest account
             *
             * @param v Not used (must be defined per onClickListener only)
             */
            public void onClick(View v) {
                //Load Guest Account
                SysData.getInstance().setGuestAccount(true);
                // A new empty Profile replaces whatever profile was current, so nothing from an
                // earlier sign-in carries into the guest session.
                SysData.getInstance().setCurrentProfile(new Profile());
                // getActivity() is non-null only while the fragment is attached, which holds while
                // its button can be clicked.
                Toast.makeText(getActivity().getBaseContext(), getResources().getString(R.string.account_prompt_guest), Toast.LENGTH_LONG).show();
                getFragmentManager().beginTransaction()
                        .remove(FragAccount.this)
                        .commit();
            }
        });

        //Adds a listener to the create new account button
        Button createAccountButton = (Button)rootView.findViewById(R.id.accountCreateNewAccountButton);
        createAccountButton.setOnClickListener(new View.OnClickListener() {
            @Override
            /**
             * Method to respond to the Create New Account button being clicked and loading the
             * FragCreateAccount fragment
             *
             * @param v Not used (must be defined per onClickListener only)
             */
            public void onClick(View v) {
                //Show the FragCreateAccount pop-up fragment
                DialogFragment fragCreateAccount = FragCreateAccount.newInstance();
                fragCreateAccount.show(getFragmentManager(), "frag_create_account");
                getFragmentManager().beginTransaction()
                        .remove(FragAccount.this)
                        .commit();
            }
        });

        //Adds a listener to the back button
        Button backButton = (Button)rootView.findViewById(R.id.accountBackButton);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            /**
             * Method to respond to the Back button being clicked and loading a guest account
             *
             * @param v Not used (must be defined per onClickListener only)
             */
            public void onClick(View v) {
                //Load Guest Account
                SysData.getInstance().setGuestAccount(true);
                // Leaving with Back has the same effect as choosing a guest account, only without
                // the toast.
                SysData.getInstance().setCurrentProfile(new Profile());
                getFragmentManager().beginTransaction()
                        .remove(FragAccount.this)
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
        // The size is set on every resume, replacing the dialog's default wrap-content size.
        super.onResume();

        //Get screen sizes
        int width = getResources().getDisplayMetrics().widthPixels;
        // The width follows the current screen, while the height is a fixed dimension resource
        // converted to pixels.
        int height = getResources().getDimensionPixelSize(R.dimen.account_popup_height);

        //Resize the popup window
        getDialog().getWindow().setLayout(width, height);
    }
}
