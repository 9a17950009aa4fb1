package com.calvonix.northumberlandtourist;

import android.util.Pair;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Random;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Static helpers for signing in and registering. On success both flows set the current profile in
 * SysData and clear the guest flag.
 */
class Login {

    /**
     * takes username and password as input and returns a pair containing a boolean
     * indicating whether the inputted username and password matches a Profile in the database,
     * and a message regarding why the username and password don't match in the case of the boolean being false.
     * @param username
     * @param passwordToCheck
     * @return
     */
    static Pair<Boolean, String> loginExisting(String username, String passwordToCheck) {
        if (DBMS.profileIdExists(username)) {

            ProfileId pid = ProfileId.getInstance(username);

            Profile tempProfileCheck = DBMS.findProfile(pid);
            // Must use the same salt, iteration count and hashing as when the hash was stored, or
            // a correct password never matches.
            String hashedPasswordToCheck = hashSaltItterate(passwordToCheck, tempProfileCheck.getpSalt(), tempProfileCheck.getpIteration());
            if (hashedPasswordToCheck.equals(tempProfileCheck.getpHash())) {
                // The profile is looked up again, so the stored instance becomes current rather
                // than the one used for the check.
                SysData.getInstance().setCurrentProfile(DBMS.findProfile(pid));
                SysData.getInstance().setGuestAccount(false);
                return new Pair<>(true, "correct UN and PW");
            } else {
                return new Pair<>(false, "Incorrect Username and Password");
            }
        } else {
            try {
                Random r = new SecureRandom();
                // An unknown username waits 1000 to 2999 ms and returns the same message as a
                // wrong password, so the message does not tell the two cases apart.
                TimeUnit.MILLISECONDS.sleep(r.nextInt(2000) + 1000);
                return new Pair<>(false, "Incorrect Username and Password");
            } catch (InterruptedException ie) {
                ie.printStackTrace();
            }
        }
        // Reached only when the sleep above is interrupted.
        return new Pair<>(false, "Incorrect Username and Password Or errorCase");
    }

    /**
     * takes username and first, last names and password as well as email and phone number as input, performs some validation
     * on them, and adds the profile to the DBMS if the username is unique.
     * @param username
     * @param password
     * @param passwordCheck
     * @return
     */
    static Pair<Boolean, String> createNewAccount(String username, String firstName, String lastName, String password, String passwordCheck,
                                                  String email, String phoneNumber) {

        if (!password.equals(passwordCheck)) {
            return new Pair<>(false, "passwords dont match");
        }

        Pattern validPattern = Pattern.compile("^[A-Z0-9._%+-]+@[A-Z0-9.-]+\\.[A-Z]{2,6}$", Pattern.CASE_INSENSITIVE);
        Matcher matcher = validPattern.matcher(email);
        if (!matcher.find()) {
            return new Pair<>(false, "email is invalid");
        }

        // find() succeeds when the string contains eleven consecutive digits somewhere in it.
        validPattern = Pattern.compile("\\d{11}");
        Matcher matcher1 = validPattern.matcher(phoneNumber);
        if (!matcher1.find()) {
            return new Pair<>(false, "phone number is invalid");
        }

        Pair<Boolean, String> possiblePassword = passwordSecurityChecker(password);

        if (!possiblePassword.first) {
            return new Pair<>(false, possiblePassword.second);
        } else {
            // Uniqueness is checked only after every field passes validation.
            if (!ProfileId.isUnique(username)) {
                return new Pair<>(false, "Username already used");
            } else {
                // The new profile supplies its own salt and iteration count, so the hash can only
                // be set after construction.
                Profile newProfile = new Profile(username, firstName, lastName,
                        Setting.getDefaultSettings(),
                        email,
                        phoneNumber);
                newProfile.setpHash(hashSaltItterate(password, newProfile.getpSalt(), newProfile.getpIteration()));

                // The hash must be set before the profile is added.
                if (!DBMS.addProfile(newProfile)) {
                    return new Pair<>(false, "profile could not be added");
                }

                SysData.getInstance().setCurrentProfile(newProfile);
                SysData.getInstance().setGuestAccount(false);
                return new Pair<>(true, "profile added");
            }
        }
    }

    /**
     * private method used to produce the pair returned in the createNewAccount method.
     * @param password
     * @return
     */
    private static Pair<Boolean, String> passwordSecurityChecker (String password) {
        int length = password.length();
        if (length < 8) {
            return new Pair<> (false, "must be at least 8 characters");
        }
        // \W matches anything outside [A-Za-z0-9_], so an underscore does not count as special.
        // "abcdefg1!" passes all three checks.
        Pattern validPattern = Pattern.compile("\\W");
        Matcher matcher = validPattern.matcher(password);
        if (!matcher.find()) {
            return new Pair<> (false, "must contain a special character");
        }
        validPattern = Pattern.compile("\\d");
        matcher = validPattern.matcher(password);
        if (!matcher.find()) {
            return new Pair<> (false, "must contain a digit");
        }
        return new Pair<>(true, "suitable password");
    }

    /**
     * takes the password as input keyed into the app and hashes it using the salt and iterations pulled from the
     * users profile in DBMS. this is also sotred in the DBMS as required.
     * @param password
     * @param saltString
     * @param itterations
     * @return
     */
    static String hashSaltItterate (String password, String saltString, Integer itterations) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-512");
            byte[] salt = saltString.getBytes(StandardCharsets.UTF_8);
            byte[] hashedPasswordByteArray = password.getBytes(StandardCharsets.UTF_8);
            // Each round feeds the salt and then the previous digest. digest() resets md, so every
            // round starts fresh.
            for (int i = 0; i < itterations; i++) {
                md.update(salt);
                hashedPasswordByteArray = md.digest(hashedPasswordByteArray);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : hashedPasswordByteArray) {
                // Adding 0x100 forces three hex digits and substring(1) drops the leading 1,
                // keeping the zero padding: 0x0A becomes "10a" and then "0a". SHA-512 gives 128
                // characters.
                sb.append(Integer.toString((b & 0xff) + 0x100, 16).substring(1));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException nsae) {
            nsae.printStackTrace();
        }
        // Returned only when SHA-512 is unavailable.
        return null;
    }

}
