package com.calvonix.northumberlandtourist;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

/**
 * Fragment that contains the user controls for account credentials. Current
 * features include changing email, changing a phone number and removing an
 * account.
 */
public class FragSettings extends Fragment {
    // Constructor
    public FragSettings() {
    }

    @Override
    public final View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        // Assign view to frag_settings
        final View rootView = inflater.inflate(R.layout.frag_settings, container, false);
        // Set toolbar name
        getActivity().setTitle("Settings");

        // Sets what change email opens
        Button changeEmail = rootView.findViewById(R.id.settingsChangeEmail);
        changeEmail.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                DialogFragment changeEmail = FragChangeEmail.newInstance();
                changeEmail.show(getFragmentManager(), "frag_change_email");
            }
        });

        // Sets what change phone number opens
        Button changePhone = rootView.findViewById(R.id.settingsChangePhone);
        changePhone.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                DialogFragment changePhone = FragChangePhone.newInstance();
                changePhone.show(getFragmentManager(), "frag_change_phone");
            }
        });

        // Sets what delete account opens
        Button deleteAccount = rootView.findViewById(R.id.settingsDeleteAccount);
        deleteAccount.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                DialogFragment deleteAccount = FragDeleteAccount.newInstance();
                deleteAccount.show(getFragmentManager(), "frag_delete_account");
            }
        });

        return rootView;
    }
}
