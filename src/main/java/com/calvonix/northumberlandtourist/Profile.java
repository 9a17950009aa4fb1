/*
 * Holds one user account: names, contact details, password derivation values (hash, salt,
 * iteration count), display settings and bookmarked locations, keyed by a ProfileId. The
 * constructors split by intent. Those taking settings and contact details create a new account:
 * they demand the username is not yet stored, and they generate a random salt and iteration count.
 * Those taking hash, salt and iteration rebuild a stored account and demand the username already
 * exists. The no-argument constructor makes a guest with default settings and null identity
 * fields, and equality and hashing cover every field.
 */
package com.calvonix.northumberlandtourist;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Profile {


    private String firstName;
    private String lastName;
    private String email;
    private String phoneNumber;
    /**
     * Together with pIteration and pSalt this holds the password derivation values; only the
     * loading constructors and setpHash assign it.
     */
    private String pHash;
    private int pIteration;
    private String pSalt;
    private final ProfileId username;
    /**
     * Null for a guest profile; otherwise the list passed in or created here, kept and handed out
     * by reference.
     */
    private List<Location> bookmarks;
    private Setting settings;

    @SuppressWarnings("WeakerAccess")
    public Profile(String username, String firstName, String lastName, Setting settings, String email, String phoneNumber){
        // A new account needs the name to be absent from DBMS; an existing name throws
        // IllegalArgumentException before any field is set.
        if(!ProfileId.isUnique(username)) throw new IllegalArgumentException();
        // Because the name was just found unused, getInstance takes its path that wraps the string
        // without a database read.
        this.username = ProfileId.getInstance(username);
        this.setFirstName(firstName);
        this.setLastName(lastName);
        // Each new account gets its own salt and iteration count; no hash is assigned here, so
        // pHash stays null until setpHash is called.
        pSalt = createSalt();
        pIteration = createIteration();
        this.settings = settings;
        bookmarks = new ArrayList<Location>();
        // setEmail can still throw after the earlier fields are assigned; the exception leaves the
        // constructor, so no object is returned.
        this.setEmail(email);
        this.setPhoneNumber(phoneNumber);
    }

    public Profile(ProfileId username, String firstName, String lastName, Setting settings, String email, String phoneNumber){
        // Same rule as the String overload, checked through the id's string form; the given
        // ProfileId is stored as is.
        if(!ProfileId.isUnique(username.toString())) throw new IllegalArgumentException();
        this.username = username;
        this.setFirstName(firstName);
        this.setLastName(lastName);
        pSalt = createSalt();
        pIteration = createIteration();
        this.settings = settings;
        bookmarks = new ArrayList<Location>();
        this.setEmail(email);
        this.setPhoneNumber(phoneNumber);
    }

    private String createSalt(){
        SecureRandom r = new SecureRandom();
        long numSalt = r.nextLong();
        // Long.toHexString reads the 64 bits as unsigned, so the salt is 1 to 16 lowercase hex
        // digits with no leading zeros; for example -1 becomes ffffffffffffffff and 255 becomes
        // ff.
        return Long.toHexString(numSalt);
    }

    /**
     * Returns a value from 5000 to 9999 inclusive.
     */
    private int createIteration(){
        // A fresh SecureRandom is made on each call; nextInt(5000) gives 0 to 4999 before the
        // offset is added.
        SecureRandom r = new SecureRandom();
        return 5000 + r.nextInt(5000);
    }

    @SuppressWarnings("WeakerAccess")
    public Profile(String username, String firstName, String lastName, String pHash, String pSalt, int pIteration, Setting settings, List<Location> bookmarks, String email, String phoneNumber){
        // This is the reverse of the new-account check: loading needs the username to exist
        // already, otherwise IllegalArgumentException.
        if(ProfileId.isUnique(username)) throw new IllegalArgumentException();

        // For an existing name, getInstance loads the stored record and returns the ProfileId
        // built from its Username field. That load itself goes through the ProfileId overload
        // below.
        this.username = ProfileId.getInstance(username);
        this.setFirstName(firstName);
        this.setLastName(lastName);
        this.setpHash(pHash);
        this.setpSalt(pSalt);
        this.setpIteration(pIteration);
        this.setSettings(settings);
        this.setBookmarks(bookmarks);
        this.setEmail(email);
        this.setPhoneNumber(phoneNumber);
    }

    public Profile(ProfileId username, String firstName, String lastName, String pHash, String pSalt, int pIteration, Setting settings, List<Location> bookmarks, String email, String phoneNumber){
        if(ProfileId.isUnique(username.toString())) throw new IllegalArgumentException();

        this.username = username;
        this.setFirstName(firstName);
        this.setLastName(lastName);
        this.setpHash(pHash);
        this.setpSalt(pSalt);
        this.setpIteration(pIteration);
        this.settings = settings;
        this.setBookmarks(bookmarks);
        this.setEmail(email);
        this.setPhoneNumber(phoneNumber);
    }

    private void setpSalt(String pSalt) {
        this.pSalt = pSalt;
    }

    final  void setEmail(String email){
        Pattern validPattern = Pattern.compile("^[A-Z0-9._%+-]+@[A-Z0-9.-]+\\.[A-Z]{2,6}$", Pattern.CASE_INSENSITIVE);
        Matcher matcher = validPattern.matcher(email);
        // A rejected address throws before the field changes, so the previous email is kept.
        if(!matcher.find()) throw new IllegalArgumentException();
        this.email = email;
    }

    final  ProfileId getUsername() {

        return username;
    }

    final  String getFirstName() {
        return firstName;
    }

    final void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    final String getLastName() {
        return lastName;
    }

    final void setLastName(String lastName) {
        this.lastName = lastName;
    }

    final  String getpHash() {
        return pHash;
    }

    final void setpHash(String pHash) {
        this.pHash = pHash;
    }

    final int getpIteration() {
        return pIteration;
    }

    final void setpIteration(int pIteration) {
        this.pIteration = pIteration;
    }

    public final Setting getSettings() {
        return settings;
    }

    public final  void setSettings(Setting settings) {
        this.settings = settings;
    }

    public final List<Location> getBookmarks() {
        // This returns the live list, so adding to it changes this profile's bookmarks and its
        // equals and hashCode results.
        return bookmarks;
    }

    public final void setBookmarks(List<Location> bookmarks) {
        this.bookmarks = bookmarks;
    }

    final String getPhoneNumber() {
        return phoneNumber;
    }

    final  void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    final  String getpSalt() {
        return pSalt;
    }

    final  String getEmail() {
        return email;
    }


    /**
     * Guest profile: username and bookmarks are null, so callers reading them must handle null,
     * and settings come from a fresh default Setting.
     */
    public  Profile () {
        this.firstName = "guest";
        this.lastName = "guest";
        this.email = null;
        this.phoneNumber = null;
        this.pHash = null;
        this.pIteration = 0;
        this.pSalt = null;
        this.username = null;
        this.bookmarks = null;
        this.settings = Setting.getDefaultSettings();

    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Profile profile = (Profile) o;
        // Two guest profiles compare equal, since their null fields match and default Settings
        // compare by value.
        return pIteration == profile.pIteration &&
                Objects.equals(username, profile.username) &&
                Objects.equals(firstName, profile.firstName) &&
                Objects.equals(lastName, profile.lastName) &&
                Objects.equals(pHash, profile.pHash) &&
                Objects.equals(pSalt, profile.pSalt) &&
                Objects.equals(settings, profile.settings) &&
                Objects.equals(bookmarks, profile.bookmarks) &&
                Objects.equals(email, profile.email) &&
                Objects.equals(phoneNumber, profile.phoneNumber);
    }

    @Override
    public final int hashCode() {

        return Objects.hash(username, firstName, lastName, pHash, pSalt, pIteration, settings, bookmarks, email, phoneNumber);
    }
}
