/*
 * Acts as the app's only route to a remote web API, with every method static and no state beyond
 * the endpoint root. Each method builds one flat string of alternating keys and values joined by
 * commas, such as "USERNAME,alice,ID,7", and sends it as a GET or POST through HttpJsonParser to a
 * named script under BASE_URL. It reads the JSON reply from execute(...).get() and turns it into
 * Location, Profile or Setting objects, a success flag, or a list of names. Any exception from a
 * request is swallowed, which leaves the reply null, so callers see null, false or an empty list.
 * Bookmark, visited and setting writes take the signed-in user from SysData, so a current profile
 * must be set before they are called. Lookups chain further requests: each location row fetches
 * its description, bookmarks are resolved one ID at a time, and bookmark writes first turn a
 * location name into its ID.
 */
package com.calvonix.northumberlandtourist;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonArray;
import com.google.gson.JsonIOException;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class DBMS {

    /**
     * Root that every endpoint script name is appended to, so changing it moves all requests at
     * once.
     */
    private static final String BASE_URL = "http://tourism-db.example/api/";

    /**
     * Returns the distinct activity names in the order they first appear, for example rows
     * Walking, Cycling, Walking give [Walking, Cycling]. The list is empty, never null, when the
     * request fails or the reply has no data array.
     */
    static List<String> getActivityList() {
        HttpJsonParser jsonParser = new HttpJsonParser();
        JsonObject jsonObject = null;
        try {
            // The activity endpoint takes no parameters, so null is passed. A failed request
            // leaves jsonObject null, and the method then returns an empty list.
            jsonObject = jsonParser.execute(BASE_URL + "GETACTIVITIES.php", "GET", null).get();
        } catch (Exception ignored) { }

        JsonArray activities = null;
        ArrayList<String> activitiesList = new ArrayList<>();
        if(jsonObject != null) {
            // Gson's getAsJsonArray yields null when the reply has no "data" member, and the null
            // check below relies on this.
            activities = jsonObject.getAsJsonArray("data");
        }
        if(activities != null){
            for(int i = 0; i < activities.size(); i++){
                String activityValue = activities.get(i).getAsJsonObject().get("Activity").getAsString();
                boolean add = true;
                // A linear scan of the names already collected skips repeats. The cost grows with
                // the square of the row count.
                for(int j = 0; j < activitiesList.size(); j++){
                    if(activitiesList.get(j).equals(activityValue)){
                        add = false;
                    }
                }
                if(add) {
                    activitiesList.add(activityValue);
                }
            }
        }
        return activitiesList;
    }

    /**
     * Deletes one bookmark for the signed-in user. The server call is keyed by location ID, so the
     * name is resolved first and must match a stored location name. The server reply is not read.
     */
    static void removeBookmark(Location bookmark){
        String currentId = SysData.getInstance().getCurrentProfile().getUsername().toString();
        String httpParams = "";
        httpParams += "USERNAME," + currentId;
        // If the name lookup fails, locationid is null, and string concatenation sends the text
        // "null" as the ID.
        String locationid = getLocationIdByName(bookmark.getName());
        httpParams += ",ID,"+locationid;
        HttpJsonParser jsonParser = new HttpJsonParser();
        try {
            jsonParser.execute(BASE_URL + "REMOVEBOOKMARK.php", "POST", httpParams).get();
        } catch (Exception ignored) { }
    }

    /**
     * Sends every profile field, including the password hash, salt and iteration count, to the
     * insert script. It returns true only when the reply carries success equal to 1, and false
     * when the request itself failed.
     */
    static boolean addProfile(Profile p){
        HttpJsonParser jsonParser = new HttpJsonParser();
        String httpParams = "";
        httpParams += "USERNAME,"+p.getUsername().toString();
        httpParams += ",FIRSTNAME,"+p.getFirstName();
        httpParams += ",SURNAME,"+p.getLastName();
        httpParams += ",PHONENUMBER,"+p.getPhoneNumber();
        httpParams += ",EMAIL,"+p.getEmail();
        httpParams += ",PHASH,"+p.getpHash();
        httpParams += ",PSALT,"+p.getpSalt();
        httpParams += ",PITERATION,"+p.getpIteration();
        JsonObject jsonObject = null;
        try {
            jsonObject = jsonParser.execute(BASE_URL + "INSERTPROFILE.php", "POST", httpParams).get();
        } catch (Exception ignored) { }
        return jsonObject != null && jsonObject.get("success").getAsInt() == 1;
    }

    /**
     * Queries locations by up to four optional criteria. The string arguments must not be null,
     * because each is compared with equals. Each empty string, and a null age, is replaced with
     * the literal NULL so all four keys always appear. For example, ("", "Castle", "", null) sends
     * "NAME,Castle,ACTIVITY,NULL,INDOORS,NULL,AGE,NULL".
     */
    static List<Location> getLocationsWithFilters(String inputActivity,String inputName,String inputIndoors,AgeRange inputAge) {
        if (inputActivity.equals("")) {
            inputActivity = "NULL";
        }

        if (inputName.equals("")) {
            inputName = "NULL";
        }

        if (inputIndoors.equals("")) {
            inputIndoors = "NULL";
        }

        String inputAgeString;

        if(inputAge == null){
            inputAgeString = "NULL";
        }else{
            // toString on the enum gives the constant name, such as ADULTS. This differs from the
            // mixed-case values read back from Age_Range below.
            inputAgeString = inputAge.toString();
        }
        String httpParams = "";
        httpParams += "NAME,"+inputName;
        httpParams += ",ACTIVITY,"+inputActivity;
        httpParams += ",INDOORS,"+inputIndoors;
        httpParams += ",AGE,"+inputAgeString;
        HttpJsonParser jsonParser = new HttpJsonParser();
        JsonObject jsonObject = null;
        try {
            jsonObject = jsonParser.execute(BASE_URL + "FILTERS.php", "GET", httpParams).get();
        } catch (Exception ignored) { }

        ArrayList<Location> locationsList = new ArrayList<>();
        Location returnLocation;
        if(jsonObject != null) {
            try {
                // A success value other than 1 skips the loop and returns an empty list. Null is
                // returned only when the request failed or a JsonIOException was caught.
                int success = jsonObject.get("success").getAsInt();
                if (success == 1) {

                    JsonArray locations = jsonObject.getAsJsonArray("data");
                    for (int i = 0; i < locations.size(); i++) {
                        JsonObject location = locations.get(i).getAsJsonObject();

                        String idValue = location.get("ID").getAsString();
                        String activity = location.get("Activity").getAsString();
                        String indoorsValue = location.get("Indoors").getAsString();
                        String name = location.get("Name").getAsString();
                        String ageRangeValue = location.get("Age_Range").getAsString();
                        // Each row triggers its own description request, so a reply of N locations
                        // costs N + 1 round trips. The ID must parse as an int, or a
                        // NumberFormatException propagates.
                        String description = getDescription(Integer.parseInt(idValue));
                        int price;
                        // A missing Price field, or a JSON null, is treated as a price of 0.
                        if (location.get("Price") == null || location.get("Price").isJsonNull()) {
                            price = 0;
                        } else {
                            price = location.get("Price").getAsInt();
                        }
                        float latitude = location.get("Latitude").getAsFloat();
                        float longitude = location.get("Longitude").getAsFloat();
                        boolean indoors = false;
                        // Only the exact text "True" marks a location as indoors. Any other value,
                        // including "true", leaves it false.
                        if (indoorsValue.equals("True")) {
                            indoors = true;
                        }
                        // Maps the stored age text to the enum by exact match. Any text not listed
                        // here leaves ageRange null in the built Location.
                        AgeRange ageRange = null;
                        if (ageRangeValue.equals("All")) {
                            ageRange = AgeRange.ALL;
                        } else if (ageRangeValue.equals("Teen")) {
                            ageRange = AgeRange.TEEN;
                        } else if (ageRangeValue.equals("Adults")) {
                            ageRange = AgeRange.ADULTS;
                        } else if (ageRangeValue.equals("Child")) {
                            ageRange = AgeRange.CHILD;
                        } else if (ageRangeValue.equals("Elderly")) {
                            ageRange = AgeRange.ELDERLY;
                        }
                        LatLng latlng = new LatLng(latitude, longitude);
                        returnLocation = new Location(name, latlng, ageRange, price, indoors, activity, description);

                        locationsList.add(returnLocation);
                    }
                }
                return locationsList;
            } catch (JsonIOException e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    /**
     * Builds a full Profile from the first row of the username lookup, so the reply must contain
     * at least one row. Two more requests then fetch the user's settings and bookmarks. Null is
     * returned only when the first request fails.
     */
    static Profile findProfile(ProfileId profileId){
        String httpParams = "";
        httpParams += "USERNAME,"+profileId.toString();
        HttpJsonParser jsonParser = new HttpJsonParser();
        JsonObject jsonObject = null;
        try {
            jsonObject = jsonParser.execute(BASE_URL +"GETPROFILEUSERNAME.php", "GET", httpParams).get();
        } catch (Exception ignored) { }

        if(jsonObject == null) {
            return null;
        }
        JsonObject profileObject = jsonObject.getAsJsonArray("data").get(0).getAsJsonObject();

        String profileid = profileObject.get("Username").getAsString();
        String firstName = profileObject.get("First_Name").getAsString();
        String lastName = profileObject.get("Surname").getAsString();
        String phoneNumber = profileObject.get("Phone_Number").getAsString();
        String pHash = profileObject.get("PHash").getAsString();
        String pSalt = profileObject.get("PSalt").getAsString();
        int pIteration = profileObject.get("PIteration").getAsInt();
        String email = profileObject.get("Email").getAsString();

        // Either value may be null if its request fails. They are passed into the Profile
        // unchanged.
        Setting setting = getSetting(profileid);
        List<Location> bookmarks = getAllBookmarks(profileid);

        return new Profile(profileid, firstName, lastName, pHash, pSalt, pIteration, setting, bookmarks, email, phoneNumber);
    }

    /**
     * Returns the raw lookup reply, or null when the request fails or no row matches. Callers can
     * therefore treat null as meaning the user is not there and read the fields themselves.
     */
    static JsonObject findProfile(String profileId){
        String httpParams = "";
        httpParams += "USERNAME,"+ profileId;
        HttpJsonParser jsonParser = new HttpJsonParser();
        JsonObject jsonObject = null;
        try {
            jsonObject = jsonParser.execute(BASE_URL +"GETPROFILEUSERNAME.php", "GET", httpParams).get();
        } catch (Exception ignored) { }

        if(jsonObject == null) {
            return null;
        }

        if(jsonObject.getAsJsonArray("data").size() == 0) {
            return null;
        }
        return jsonObject;
    }

    /**
     * Reads the first settings row for a user into a Theme and a text size. It returns null when
     * the request fails or no row exists.
     */
    static Setting getSetting(String username){
        String httpParams = "";
        httpParams += "USERNAME,"+username;
        HttpJsonParser jsonParser = new HttpJsonParser();
        JsonObject jsonObject = null;
        try {
            jsonObject = jsonParser.execute(BASE_URL + "GETSETTINGS.php", "GET", httpParams).get();
        } catch (Exception ignored) { }

        if(jsonObject != null) {
            if(jsonObject.getAsJsonArray("data").size() == 0){
                return null;
            }
            jsonObject = jsonObject.getAsJsonArray("data").get(0).getAsJsonObject();
            int textSize = jsonObject.get("text_size").getAsInt();
            // The colour fields arrive as strings and are parsed as decimal ints. A non-numeric
            // value throws NumberFormatException.
            int colour1 = Integer.parseInt(jsonObject.get("Colour 1").getAsString());
            int colour2 = Integer.parseInt(jsonObject.get("Colour 2").getAsString());
            int colour3 = Integer.parseInt(jsonObject.get("Colour 3").getAsString());
            Theme theme = new Theme(colour1, colour2, colour3);
            Setting returnSetting = new Setting(theme, textSize);
            return returnSetting;
        }
        return null;
    }

    /**
     * Searches locations by name and can return several matches. It parses each row exactly as
     * getLocationsWithFilters does, including the per-row description request and the
     * null-versus-empty rules.
     */
    static List<Location> findLocation(String name){
        String httpParams = "";
        httpParams += "NAME,"+name;
        HttpJsonParser jsonParser = new HttpJsonParser();

        JsonObject jsonObject = null;
        try {
            jsonObject = jsonParser.execute(BASE_URL + "GETLOCATIONNAME.php", "GET", httpParams).get();
        } catch (Exception ignored) { }

        ArrayList<Location> locationsList = new ArrayList<>();
        Location returnLocation;
        if(jsonObject != null) {
            try {
                int success = jsonObject.get("success").getAsInt();
                if (success == 1) {

                    JsonArray locations = jsonObject.getAsJsonArray("data");
                    for (int i = 0; i < locations.size(); i++) {
                        JsonObject location = locations.get(i).getAsJsonObject();

                        String idValue = location.get("ID").getAsString();
                        String activity = location.get("Activity").getAsString();
                        String indoorsValue = location.get("Indoors").getAsString();
                        String locationName = location.get("Name").getAsString();
                        String ageRangeValue = location.get("Age_Range").getAsString();
                        String description = getDescription(Integer.parseInt(idValue));
                        int price;
                        if (location.get("Price") == null || location.get("Price").isJsonNull()) {
                            price = 0;
                        } else {
                            price = location.get("Price").getAsInt();
                        }
                        float latitude = location.get("Latitude").getAsFloat();
                        float longitude = location.get("Longitude").getAsFloat();
                        boolean indoors = false;
                        if (indoorsValue.equals("True")) {
                            indoors = true;
                        }
                        AgeRange ageRange = null;
                        if (ageRangeValue.equals("All")) {
                            ageRange = AgeRange.ALL;
                        } else if (ageRangeValue.equals("Teen")) {
                            ageRange = AgeRange.TEEN;
                        } else if (ageRangeValue.equals("Adults")) {
                            ageRange = AgeRange.ADULTS;
                        } else if (ageRangeValue.equals("Child")) {
                            ageRange = AgeRange.CHILD;
                        } else if (ageRangeValue.equals("Elderly")) {
                            ageRange = AgeRange.ELDERLY;
                        }
                        LatLng latlng = new LatLng(latitude, longitude);
                        returnLocation = new Location(locationName, latlng, ageRange, price, indoors, activity, description);

                        locationsList.add(returnLocation);
                    }
                }
                return locationsList;
            } catch (JsonIOException e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    /**
     * Stores the signed-in user's theme colours and text size. PRIVACY and DOWNLOADEDMAP are
     * always sent as "False", whatever the Setting holds, and the reply is not read.
     */
    public static void addSetting(Setting setting) {
        String currentId =  SysData.getInstance().getCurrentProfile().getUsername().toString();
        String httpParams = "";
        httpParams += "USERNAME,"+currentId;
        httpParams += ",COLOUR1,"+setting.getTheme().getColour1();
        httpParams += ",COLOUR2,"+setting.getTheme().getColour2();
        httpParams += ",COLOUR3,"+setting.getTheme().getColour3();
        httpParams += ",TEXTSIZE,"+setting.getTextSize();
        httpParams += ",PRIVACY,"+"False";
        httpParams += ",DOWNLOADEDMAP,"+"False";
        HttpJsonParser jsonParser = new HttpJsonParser();
        try {
            jsonParser.execute(BASE_URL + "INSERTSETTINGS.php", "POST", httpParams).get();
        } catch (Exception ignored) { }
    }

    /**
     * Uses the same username lookup as findProfile, but decides only from the success flag, not
     * from the number of rows. A failed request reports false.
     */
    static boolean profileIdExists(String username){
        String httpParams = "";
        httpParams += "USERNAME,"+username;
        HttpJsonParser jsonParser = new HttpJsonParser();
        JsonObject jsonObject = null;
        try {
            jsonObject = jsonParser.execute(BASE_URL + "GETPROFILEUSERNAME.php", "GET", httpParams).get();
        } catch (Exception ignored) { }

        if(jsonObject == null) {
            return false;
        }else{
            int success = jsonObject.get("success").getAsInt();
            return success == 1;
        }
    }

    /**
     * Takes two sequential requests: the location name is first turned into its ID, then the
     * bookmark is inserted for the signed-in user. Neither failure is reported.
     */
    static void addBookmark(Location location) {
        String currentId =  SysData.getInstance().getCurrentProfile().getUsername().toString();
        String locationID = getLocationIdByName(location.getName());
        String httpParams = "";
        httpParams += "USERNAME,"+currentId;
        httpParams += ",ID,"+ locationID;
        HttpJsonParser jsonParser = new HttpJsonParser();
        try {
            jsonParser.execute(BASE_URL + "INSERTBOOKMARKS.php", "POST", httpParams).get();
        } catch (Exception ignored) { }
    }

    /**
     * Follows the same name-to-ID-then-insert pattern as addBookmark, but writes to the visited
     * record.
     */
    public static void addVisited(Location location) {
        String currentId =  SysData.getInstance().getCurrentProfile().getUsername().toString();
        String locationID = getLocationIdByName(location.getName());
        String httpParams = "";
        httpParams += "USERNAME,"+currentId;
        httpParams += ",ID,"+ locationID;
        HttpJsonParser jsonParser = new HttpJsonParser();
        try {
            jsonParser.execute(BASE_URL + "INSERTVISITED.php", "POST", httpParams).get();
        } catch (Exception ignored) { }
    }

    /**
     * Returns the ID of the first row matching the name, as a string. When several locations share
     * a name, the first one the server returns wins. The result is null only when the request
     * fails.
     */
    static String getLocationIdByName(String name){
        String httpParams = "";
        httpParams += "NAME,"+name;

        HttpJsonParser jsonParser = new HttpJsonParser();

        JsonObject jsonObject = null;
        try {
            jsonObject = jsonParser.execute(BASE_URL + "GETNAMEID.php", "GET", httpParams).get();
        } catch (Exception ignored) { }

        if(jsonObject != null) {
            jsonObject = jsonObject.getAsJsonArray("data").get(0).getAsJsonObject();
        }
        if (jsonObject != null) {
            return jsonObject.get("ID").getAsString();
        }
        return null;
    }

    /**
     * Unlike the list endpoints, this reply's "data" is a single object, not an array. It returns
     * null when the request fails or success is 0.
     */
    static String getDescription(int id){
        String httpParams = "";
        httpParams += "ID,"+id;

        HttpJsonParser jsonParser = new HttpJsonParser();

        JsonObject jsonObject = null;
        try {
            jsonObject = jsonParser.execute(BASE_URL + "GETDESCRIPTION.php", "GET", httpParams).get();
        } catch (Exception ignored) { }

        if(jsonObject == null) {
            return null;
        }else{
            int success = jsonObject.get("success").getAsInt();
            if(success == 0){
                return null;
            }
            return jsonObject.get("data").getAsJsonObject().get("Description").getAsString();
        }
    }

    /**
     * Sends the same eight keys as addProfile but to the update script, keyed by username. It
     * returns true only when the reply's success equals 1.
     */
    static boolean editProfile(Profile profile) {
        String httpParams = "";
        httpParams += "USERNAME,"+profile.getUsername().toString();
        httpParams += ",FIRSTNAME,"+profile.getFirstName();
        httpParams += ",SURNAME,"+profile.getLastName();
        httpParams += ",PHONENUMBER,"+profile.getPhoneNumber();
        httpParams += ",EMAIL,"+profile.getEmail();
        httpParams += ",PHASH,"+profile.getpHash();
        httpParams += ",PSALT,"+profile.getpSalt();
        httpParams += ",PITERATION,"+profile.getpIteration();
        HttpJsonParser jsonParser = new HttpJsonParser();
        JsonObject jsonObject = null;
        try {
            jsonObject = jsonParser.execute(BASE_URL +"UPDATEPROFILE.php", "POST", httpParams).get();
        } catch (Exception ignored) { }
        return jsonObject != null && jsonObject.get("success").getAsInt() == 1;
    }

    /**
     * The reply lists only location IDs, and each one is fetched in full through getLocationByID.
     * If any single fetch returns null, the whole result is null rather than a partial list. A
     * success value other than 1 gives an empty list.
     */
    static List<Location> getAllBookmarks(String username) {
        String httpParams = "";
        httpParams += "USERNAME,"+username;

        HttpJsonParser jsonParser = new HttpJsonParser();
        JsonObject jsonObject = null;
        try {
            jsonObject = jsonParser.execute(BASE_URL + "GETBOOKMARKSUSERNAME.php", "GET", httpParams).get();
        } catch (Exception ignored) { }

        ArrayList<Location> locationsList = new ArrayList<>();
        Location returnLocation;
        if(jsonObject != null) {
            try {
                int success = jsonObject.get("success").getAsInt();
                if (success == 1) {

                    JsonArray locations = jsonObject.getAsJsonArray("data");
                    for (int i = 0; i < locations.size(); i++) {
                        int locationId = locations.get(i).getAsJsonObject().get("ID").getAsInt();
                        returnLocation = getLocationByID(locationId);
                        if (returnLocation == null) {
                            return null;
                        }
                        locationsList.add(returnLocation);
                    }
                }
                return locationsList;
            } catch (JsonIOException e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    /**
     * Fetches one location by numeric ID, where "data" is a single object. It then makes a second
     * request for the description, so each bookmark costs two round trips. It returns null when
     * the first request fails.
     */
    private static Location getLocationByID(int id) {
        String httpParams = "";
        httpParams += "ID,"+id;

        HttpJsonParser jsonParser = new HttpJsonParser();
        JsonObject jsonObject = null;
        try {
            jsonObject = jsonParser.execute(BASE_URL + "GETLOCATIONID.php", "GET", httpParams).get();
        } catch (Exception ignored) { }

        if(jsonObject == null) {
            return null;
        }
        JsonObject location = jsonObject.get("data").getAsJsonObject();
        String idValue = location.get("ID").getAsString();
        String activity = location.get("Activity").getAsString();
        String indoorsValue = location.get("Indoors").getAsString();
        String name = location.get("Name").getAsString();
        String ageRangeValue = location.get("Age_Range").getAsString();
        String description = getDescription(Integer.parseInt(idValue));
        int price;
        // Same price default as the list parsers: missing or JSON null becomes 0.
        if(location.get("Price") == null || location.get("Price").isJsonNull()){
            price = 0;
        }else{
            price = location.get("Price").getAsInt();
        }
        float latitude = location.get("Latitude").getAsFloat();
        float longitude = location.get("Longitude").getAsFloat();
        boolean indoors = false;
        if(indoorsValue.equals("True")){
            indoors = true;
        }
        AgeRange ageRange = null;
        // Unmatched age text leaves ageRange null, matching the list parsers.
        if(ageRangeValue.equals("All")){
            ageRange = AgeRange.ALL;
        }else if(ageRangeValue.equals("Teen")){
            ageRange = AgeRange.TEEN;
        }else if(ageRangeValue.equals("Adults")){
            ageRange = AgeRange.ADULTS;
        }else if(ageRangeValue.equals("Child")){
            ageRange = AgeRange.CHILD;
        }else if(ageRangeValue.equals("Elderly")){
            ageRange = AgeRange.ELDERLY;
        }
        LatLng latlng = new LatLng(latitude, longitude);
        return new Location(name, latlng, ageRange, price, indoors, activity, description);
    }

    /**
     * Loads every location with no parameters. It applies the same per-row parsing and N + 1
     * request pattern as the filtered search, returns an empty list when success is not 1, and
     * returns null when the request fails.
     */
    static List<Location> getAllLocations() {
        HttpJsonParser jsonParser = new HttpJsonParser();
        JsonObject jsonObject = null;
        try {
            jsonObject = jsonParser.execute(BASE_URL + "GETLOCATIONS.php", "GET", null).get();
        } catch (Exception ignored) { }
        ArrayList<Location> locationsList = new ArrayList<>();
        Location returnLocation;
        if(jsonObject != null) {
            try {
                int success = jsonObject.get("success").getAsInt();
                if (success == 1) {

                    JsonArray locations = jsonObject.getAsJsonArray("data");
                    for (int i = 0; i < locations.size(); i++) {
                        JsonObject location = locations.get(i).getAsJsonObject();

                        String idValue = location.get("ID").getAsString();
                        String activity = location.get("Activity").getAsString();
                        String indoorsValue = location.get("Indoors").getAsString();
                        String name = location.get("Name").getAsString();
                        String ageRangeValue = location.get("Age_Range").getAsString();
                        String description = getDescription(Integer.parseInt(idValue));
                        int price;
                        if (location.get("Price") == null || location.get("Price").isJsonNull()) {
                            price = 0;
                        } else {
                            price = location.get("Price").getAsInt();
                        }
                        float latitude = location.get("Latitude").getAsFloat();
                        float longitude = location.get("Longitude").getAsFloat();
                        boolean indoors = false;
                        if (indoorsValue.equals("True")) {
                            indoors = true;
                        }
                        AgeRange ageRange = null;
                        if (ageRangeValue.equals("All")) {
                            ageRange = AgeRange.ALL;
                        } else if (ageRangeValue.equals("Teen")) {
                            ageRange = AgeRange.TEEN;
                        } else if (ageRangeValue.equals("Adults")) {
                            ageRange = AgeRange.ADULTS;
                        } else if (ageRangeValue.equals("Child")) {
                            ageRange = AgeRange.CHILD;
                        } else if (ageRangeValue.equals("Elderly")) {
                            ageRange = AgeRange.ELDERLY;
                        }
                        LatLng latlng = new LatLng(latitude, longitude);
                        returnLocation = new Location(name, latlng, ageRange, price, indoors, activity, description);

                        locationsList.add(returnLocation);
                    }
                }
                return locationsList;
            } catch (JsonIOException e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    /**
     * Posts the username to the delete script and reports true only when the reply's success
     * equals 1. Bookmarks and settings are not touched by any request made here.
     */
    static boolean deleteProfile(ProfileId profileId) {
        String httpParams = "";
        httpParams += "USERNAME,"+profileId.toString();
        HttpJsonParser jsonParser = new HttpJsonParser();
        JsonObject jsonObject = null;
        try {
            jsonObject = jsonParser.execute(BASE_URL + "DELETEPROFILE.php", "POST", httpParams).get();
        } catch (Exception ignored) { }
        return jsonObject != null && jsonObject.get("success").getAsInt() == 1;
    }
}
