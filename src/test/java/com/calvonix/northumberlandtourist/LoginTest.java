/*
 * Tests Login directly: the order in which createNewAccount checks its fields, the message a
 * failed login gives, and how the password hash reacts to each of its inputs.
 */
package com.calvonix.northumberlandtourist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.util.Pair;

import org.junit.Test;

public class LoginTest extends AppTest {

    /**
     * Joins the result's flag and message with a space, so each case is a single string
     * comparison.
     */
    private static String create(String username, String password, String check, String email, String phone) {
        Pair<Boolean, String> result = Login.createNewAccount(username, "Ann", "Smith", password, check, email, phone);
        return result.first + " " + result.second;
    }

    @Test
    public void createNewAccountChecksEachFieldInTurn() {
        String phone = "01234567890";
        // Each case fixes the previous fault, so the messages show the order of the checks:
        // matching passwords, then email, then phone, then length, special character and digit.
        assertEquals("false passwords dont match", create("ann", "walk1ng!", "walk1ng?", "ann@example", phone));
        assertEquals("false email is invalid", create("ann", "walk1ng!", "walk1ng!", "ann@example", phone));
        // A 10-digit phone number is rejected, where the 11-digit one passes.
        assertEquals("false phone number is invalid", create("ann", "walk1ng!", "walk1ng!", "ann@example.com", "0123456789"));
        assertEquals("false must be at least 8 characters", create("ann", "wa1k!", "wa1k!", "ann@example.com", phone));
        // An underscore does not count as a special character.
        assertEquals("false must contain a special character", create("ann", "walk1ng_", "walk1ng_", "ann@example.com", phone));
        assertEquals("false must contain a digit", create("ann", "walking!", "walking!", "ann@example.com", phone));
        // Failed attempts leave the session a guest.
        assertTrue(SysData.getInstance().isGuestAccount());
        // A tel: prefix and a space before the digits are still accepted, and success signs the
        // account in with at least 5000 hash rounds.
        assertEquals("true profile added", create("ann", "walk1ng!", "walk1ng!", "ann@example.com", "tel: " + phone));
        assertTrue(SysData.getInstance().getCurrentProfile().getpIteration() >= 5000);
        // The same username cannot be used twice.
        assertEquals("false Username already used", create("ann", "walk1ng!", "walk1ng!", "ann@example.com", phone));
        db.stop();
        // With the server stopped the add fails, and the earlier account stays the current
        // profile.
        assertEquals("false profile could not be added", create("bob", "walk1ng!", "walk1ng!", "ann@example.com", phone));
        assertEquals("ann", SysData.getInstance().getCurrentProfile().getUsername().toString());
    }

    @Test
    public void unknownUserGetsTheWrongPasswordMessage() {
        // An unknown username gets the same message as a wrong password.
        Pair<Boolean, String> result = Login.loginExisting("nobody", "walk1ng!");
        assertFalse(result.first);
        assertEquals("Incorrect Username and Password", result.second);
        assertTrue(SysData.getInstance().isGuestAccount());
    }

    @Test
    public void hashDependsOnPasswordSaltAndRounds() {
        String hash = Login.hashSaltItterate("walk1ng!", "a1b2", 3);
        // The hash is 128 characters long, the same for the same inputs, and different when the
        // password, the salt or the round count changes.
        assertEquals(128, hash.length());
        assertEquals(hash, Login.hashSaltItterate("walk1ng!", "a1b2", 3));
        assertNotEquals(hash, Login.hashSaltItterate("walk1ng!", "a1b3", 3));
        assertNotEquals(hash, Login.hashSaltItterate("walk1ng?", "a1b2", 3));
        assertNotEquals(hash, Login.hashSaltItterate("walk1ng!", "a1b2", 4));
        // Zero rounds gives a short result rather than a 128-character hash.
        assertEquals("0a61", Login.hashSaltItterate("\na", "a1b2", 0));
    }
}
