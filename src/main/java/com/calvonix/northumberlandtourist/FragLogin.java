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
 * Popup for signing into an existing account. It closes only when Login reports success, and
 * otherwise stays open showing Login's message.
 */
public class FragLogin extends DialogFragment {

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public FragLogin() {}

    public static FragLogin newInstance(){
        return new FragLogin();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        final View rootView = inflater.inflate(R.layout.frag_login, container, false);

        //Adds a listener to the sign in button
        Button signIn = (Button)rootView.findViewById(R.id.loginButton);
        signIn.setOnClickListener(new View.OnClickListener() {
            @Override
            /**
             * Method to respond to the sign in button being clicked and signing into the account
             *
             * @param v Not used (must be defined per onClickListener only)
             */
            public void onClick(View v) {
                //Get the user entered entries
                TextView errorMessage = (TextView)rootView.findViewById(R.id.loginErrorMessage);
                TextView usernameInput = (TextView)rootView.findViewById(R.id.loginUsernameInput);
                TextView passwordInput = (TextView)rootView.findViewById(R.id.loginPasswordInput);

                //Attempt to sign in
                Pair<Boolean,String> loginResult = Login.loginExisting(usernameInput.getText().toString(),
                        passwordInput.getText().toString());
                if(loginResult.first) {//signed in
                    //Close the window
                    getFragmentManager().beginTransaction()
                            .remove(FragLogin.this)
                            .commit();
                } else {//sign in failed
                    errorMessage.setText(loginResult.second);
                    errorMessage.setVisibility(TextView.VISIBLE);
                }
            }
        });

        //Adds a listener to the back button
        Button backButton = (Button)rootView.findViewById(R.id.loginBackButton);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            /**
             * Method to respond to the back button being clicked and remove the fragment
             *
             * @param v Not used (must be defined per onClickListener only)
             */
            public void onClick(View v) {
                // Closes without signing in.
                getFragmentManager().beginTransaction()
                        .remove(FragLogin.this)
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
        int height = getResources().getDimensionPixelSize(R.dimen.login_popup_height);

        //Resize the popup window
        getDialog().getWindow().setLayout(width, height);
    }
}
