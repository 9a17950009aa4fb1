/*
 * Drives the account dialogs from start to finish through the running activity. It covers the
 * account popup's guest, back, sign-in and create buttons, the sign-in and create-account forms,
 * and the settings dialogs for email, phone, deletion and theme. Each test launches MainActivity,
 * fills fields by setting their text and taps buttons. It then checks SysData's guest flag and
 * current profile, the profile the server stores through DBMS, the latest toast, and whether a
 * dialog is still found under its tag. AppTest leaves every test starting as a guest, so tests
 * that need an account call signUp first.
 */
package com.calvonix.northumberlandtourist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.Test;

public class AccountTest extends AppTest {

    /**
     * Finds a dialog by the tag it was shown with; null means it was never shown or has been
     * removed, which is how the tests check that a dialog closed.
     */
    private Fragment dialog(String tag) {
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Opens the account popup by tapping Account on the current page, then presses one of the
     * popup's buttons; the popup must be the fragment tagged frag_account.
     */
    private void openAccount(int button) {
        menu("Account");
        tap(dialog("frag_account").getView().findViewById(button));
    }

    /**
     * Sets the text directly instead of typing key by key, which is enough because FragLogin reads
     * its fields only when its button is clicked.
     */
    private static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    /**
     * Opens Settings from the drawer, taps the entry with this label and returns the view of the
     * dialog registered under tag.
     */
    private View settingsDialog(String label, String tag) {
        drawer(R.id.nav_settings);
        tap(page().getView(), label);
        return dialog(tag).getView();
    }


    @Test
    public void accountDialogLeadsToGuestSignInAndCreateAccount() {
        launch(null);
        // Cleared first, so the assertion after the tap shows that the guest button itself sets
        // the flag.
        SysData.getInstance().setGuestAccount(false);
        openAccount(R.id.accountGuestAccountButton);
        assertTrue(SysData.getInstance().isGuestAccount());
        assertNull(SysData.getInstance().getCurrentProfile().getUsername());
        // Choosing guest also leaves no username, shows the guest prompt as a toast and closes the
        // popup.
        assertEquals(string(R.string.account_prompt_guest), toast());
        assertNull(dialog("frag_account"));

        // Same reset before Back, which must also leave a guest session.
        SysData.getInstance().setGuestAccount(false);
        openAccount(R.id.accountBackButton);
        assertTrue(SysData.getInstance().isGuestAccount());
        assertNull(dialog("frag_account"));

        // Sign in replaces the account popup with the login form, and the form's Back button
        // removes it without signing in.
        openAccount(R.id.accountSigninButton);
        assertTrue(dialog("frag_login") instanceof FragLogin);
        assertNull(dialog("frag_account"));
        tap(dialog("frag_login").getView().findViewById(R.id.loginBackButton));
        assertNull(dialog("frag_login"));

        openAccount(R.id.accountCreateNewAccountButton);
        assertTrue(dialog("frag_create_account") instanceof FragCreateAccount);
    }

    @Test
    public void signInNeedsTheRightPassword() {
        // signUp signs the new account in, so the session is reset to a guest with a blank profile
        // before launching.
        signUp("ann");
        SysData.getInstance().setGuestAccount(true);
        SysData.getInstance().setCurrentProfile(new Profile());
        launch(null);
        openAccount(R.id.accountSigninButton);
        View login = dialog("frag_login").getView();
        // This password differs from the signUp one by a single character; the form must stay open
        // showing Login's message while the session stays a guest.
        type(login, R.id.loginUsernameInput, "ann");
        type(login, R.id.loginPasswordInput, "walking1!");
        tap(login.findViewById(R.id.loginButton));
        TextView error = login.findViewById(R.id.loginErrorMessage);
        assertEquals("Incorrect Username and Password", error.getText().toString());
        assertEquals(View.VISIBLE, error.getVisibility());
        assertTrue(SysData.getInstance().isGuestAccount());

        // Retyping into the same open form and tapping again signs in, and the current profile
        // must then equal the one the server returns for the username.
        type(login, R.id.loginPasswordInput, "walk1ng!");
        tap(login.findViewById(R.id.loginButton));
        assertFalse(SysData.getInstance().isGuestAccount());
        assertEquals("ann", SysData.getInstance().getCurrentProfile().getUsername().toString());
        assertEquals("ann@example.com", SysData.getInstance().getCurrentProfile().getEmail());
        assertEquals(DBMS.findProfile(ProfileId.getInstance("ann")), SysData.getInstance().getCurrentProfile());
        // On success FragLogin removes itself, so its tag no longer resolves.
        assertNull(dialog("frag_login"));
    }

    /** Fills in and sends the create-account form; returns the form. */
    private View createAccount(String username, String confirmPassword) {
        openAccount(R.id.accountCreateNewAccountButton);
        View form = dialog("frag_create_account").getView();
        type(form, R.id.createUsernameInput, username);
        type(form, R.id.createFirstnameInput, "Bob");
        type(form, R.id.createLastnameInput, "Reed");
        type(form, R.id.createPasswordInput, "hexham12!");
        type(form, R.id.createConfirmPasswordInput, confirmPassword);
        type(form, R.id.createEmailInput, "bob@example.com");
        type(form, R.id.createPhoneNumberInput, "07700900123");
        tap(form.findViewById(R.id.createAccountButton));
        return form;
    }

    @Test
    public void createAccountShowsRuleMessagesThenSignsIn() {
        launch(null);
        // A confirm password that differs only in its last character is rejected before anything
        // is stored, so the username must not exist yet.
        View form = createAccount("bob", "hexham12?");
        TextView error = form.findViewById(R.id.createErrorMessage);
        assertEquals("passwords dont match", error.getText().toString());
        assertEquals(View.VISIBLE, error.getVisibility());
        assertFalse(DBMS.profileIdExists("bob"));

        // Correcting the confirm field on the same form and sending again stores the profile,
        // signs it in and closes the dialog; the phone number is then read back from the server.
        type(form, R.id.createConfirmPasswordInput, "hexham12!");
        tap(form.findViewById(R.id.createAccountButton));
        assertNull(dialog("frag_create_account"));
        assertFalse(SysData.getInstance().isGuestAccount());
        assertTrue(DBMS.profileIdExists("bob"));
        assertEquals("07700900123", DBMS.findProfile(SysData.getInstance().getCurrentProfile().getUsername()).getPhoneNumber());
    }

    /** A guest, then a signed-in user with an invalid and a valid value, through one settings dialog. */
    private Profile change(String label, String tag, int input, String invalid, String message, String valid) {
        launch(null);
        View change = settingsDialog(label, tag);
        type(change, input, valid);
        tap(change, label);
        // A guest is refused even when the value typed is valid.
        assertEquals("please sign in first", toast());

        // After signUp the dialog rejects the invalid value with the given message and closes, so
        // each later attempt reopens it through settingsDialog.
        signUp("ann");
        change = settingsDialog(label, tag);
        type(change, input, invalid);
        tap(change, label);
        assertEquals(message, toast());
        assertNull(dialog(tag));

        change = settingsDialog(label, tag);
        type(change, input, valid);
        tap(change, label);
        // Returns the profile as the server now stores it, not SysData's copy, so callers check
        // what was persisted.
        return DBMS.findProfile(SysData.getInstance().getCurrentProfile().getUsername());
    }

    @Test
    public void changeEmailStoresValidAddressesOfSignedInUsers() {
        assertEquals("ann@example.org", change("Change email", "frag_change_email", R.id.changeEmailInput,
                "not an email", "invalid email", "ann@example.org").getEmail());
    }

    @Test
    public void changePhoneStoresValidNumbersOfSignedInUsers() {
        assertEquals("+441670123456", change("Change phone number", "frag_change_phone", R.id.changePhoneInput,
                "call me", "invalid phone number", "+441670123456").getPhoneNumber());
    }

    @Test
    public void deleteAccountRemovesTheProfileAndLeavesAGuest() {
        launch(null);
        // A guest is refused with the same sign-in prompt that the other settings dialogs use.
        View delete = settingsDialog("Delete account", "frag_delete_account");
        tap(delete.findViewById(R.id.deleteAccountButton));
        assertEquals("please sign in first", toast());

        signUp("ann");
        delete = settingsDialog("Delete account", "frag_delete_account");
        // Deleting removes the profile from the server, returns the session to a guest and closes
        // the dialog.
        tap(delete.findViewById(R.id.deleteAccountButton));
        assertFalse(DBMS.profileIdExists("ann"));
        assertTrue(SysData.getInstance().isGuestAccount());
        assertNull(dialog("frag_delete_account"));

        signUp("bob");
        // With the server stopped, deletion fails with a toast and the second account stays signed
        // in.
        db.stop();
        delete = settingsDialog("Delete account", "frag_delete_account");
        tap(delete.findViewById(R.id.deleteAccountButton));
        assertEquals("account could not be deleted", toast());
        assertFalse(SysData.getInstance().isGuestAccount());
    }

    @Test
    public void signedInUserCanChangeTheme() {
        launch(null);
        createAccount("cat", "hexham12!");
        assertFalse(SysData.getInstance().isGuestAccount());

        menu("Settings");
        // Taps the second radio button of the theme group, which stores theme 1 under the key
        // theme in the activity's shared preferences.
        tap(((RadioGroup) activity.findViewById(R.id.theme)).getChildAt(1));
        // Reads the activity again from the controller, so later lookups use the instance it holds
        // after the theme change.
        activity = controller.get();
        assertEquals(1, activity.sharedPreferences.getInt("theme", 0));
        assertEquals(Color.BLACK, ((NavigationView) activity.findViewById(R.id.nav_view)).getItemTextColor().getDefaultColor());
        // Goes back to the main menu through the drawer to check that the account popup still
        // opens after the theme change.
        drawer(R.id.nav_main_menu);
        menu("Account");
        assertNotNull(dialog("frag_account"));
    }
}
