/*
 * Wraps a username string as an immutable value that keys profiles. getInstance wraps an unused
 * name directly. When DBMS reports the name exists, it instead loads the full stored profile
 * through a local helper class and returns that profile's id. isUnique is the existence check that
 * Profile's constructors rely on, and equality, hashing and toString all rest on the raw string.
 */
package com.calvonix.northumberlandtourist;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.Objects;

public final class ProfileId {

    private final String username;


    private ProfileId(String username){
        this.username = username;
    }

    @SuppressWarnings("unused")
    public ProfileId(ProfileId profileId){
        this.username = profileId.username;
    }

    public static ProfileId getInstance(String username){
        if(!DBMS.profileIdExists(username)) return new ProfileId(username);

        // existing usernames are resolved through the stored profile record
        class DBMSProfileInner extends DBMS {

            Profile findProfileWithString(String username){
                // Reads the first entry of the result's data array; each field below is looked up
                // by its stored column name.
                JsonObject jsonObject = DBMS.findProfile(username).getAsJsonArray("data").get(0).getAsJsonObject();

                String profileid = jsonObject.get("Username").getAsString();
                String firstName = jsonObject.get("First_Name").getAsString();
                String lastName = jsonObject.get("Surname").getAsString();
                String phoneNumber = jsonObject.get("Phone_Number").getAsString();
                String pHash = jsonObject.get("PHash").getAsString();
                String pSalt = jsonObject.get("PSalt").getAsString();
                int pIteration = jsonObject.get("PIteration").getAsInt();
                String email = jsonObject.get("Email").getAsString();

                Setting setting = DBMS.getSetting(profileid);
                List<Location> bookmarks = DBMS.getAllBookmarks(profileid);
                // Built from the stored Username value rather than the argument, and passed to the
                // Profile overload whose existence check this name passes.
                ProfileId profileId = new ProfileId(profileid);
                return new Profile(profileId, firstName, lastName, pHash, pSalt, pIteration, setting, bookmarks, email, phoneNumber);
            }
        }
        DBMSProfileInner inner = new DBMSProfileInner();
        // A full Profile, with settings and bookmarks fetched, is built only so its id can be
        // returned.
        return inner.findProfileWithString(username).getUsername();
    }
    /**
     * True when DBMS has no profile with this name; the result is boxed as a Boolean.
     */
    static Boolean isUnique(String username){
        return !DBMS.profileIdExists(username);
    }

    @Override
    public String toString(){
        return username;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        return Objects.equals(username, ((ProfileId) o).username);
    }

    @Override
    public int hashCode() {
        return Objects.hash(username);
    }
}
