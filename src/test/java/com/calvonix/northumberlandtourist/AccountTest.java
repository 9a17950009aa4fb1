package com.calvonix.northumberlandtourist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;

import org.junit.Test;

public class AccountTest extends AppTest {

    private Fragment dialog(String tag) {
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private void openAccount(int button) {
        menu("Account");
        tap(dialog("frag_account").getView().findViewById(button));
    }

    @Test
    public void accountDialogLeadsToGuestSignInAndCreateAccount() {
        launch(null);
        SysData.getInstance().setGuestAccount(false);
        openAccount(R.id.accountGuestAccountButton);
        assertTrue(SysData.getInstance().isGuestAccount());
        assertNull(SysData.getInstance().getCurrentProfile().getUsername());
        assertEquals(string(R.string.account_prompt_guest), toast());
        assertNull(dialog("frag_account"));

        SysData.getInstance().setGuestAccount(false);
        openAccount(R.id.accountBackButton);
        assertTrue(SysData.getInstance().isGuestAccount());
        assertNull(dialog("frag_account"));

        openAccount(R.id.accountSigninButton);
        assertTrue(dialog("frag_login") instanceof FragLogin);
        assertNull(dialog("frag_account"));
        tap(dialog("frag_login").getView().findViewById(R.id.loginBackButton));
        assertNull(dialog("frag_login"));

        openAccount(R.id.accountCreateNewAccountButton);
        assertTrue(dialog("frag_create_account") instanceof FragCreateAccount);
    }
}
