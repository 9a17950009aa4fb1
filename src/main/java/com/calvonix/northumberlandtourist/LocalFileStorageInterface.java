/*
 * Defines the contract for storing a list of Location bookmarks and one Setting, with each
 * operation taking the Context that gives access to the device's files.
 */
package com.calvonix.northumberlandtourist;

import android.content.Context;

import java.util.ArrayList;

public interface LocalFileStorageInterface {

    void writeBookmarks(Context context, Location location);
    void writeBookmarkToStorage(Context context, ArrayList<Location> bookmarks);
    void deleteBookmark(Context context, Location location);
    ArrayList<Location> getBookmarks(Context context);
    void writeSettings(Context context, Setting setting);
    Setting getSetting(Context context);
    void readBookmarks(Context context);
    void readSettings(Context context);
}
