package com.calvonix.northumberlandtourist;

import android.content.Context;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

/**
 * This class encompasses the functionality to handle the read, write and delete of stored information on the mobile device.
 */
public class LocalFileStorage implements LocalFileStorageInterface {

    // ArrayList containing bookmarks
    public ArrayList<Location> bookmarks = new ArrayList<Location>();
    public Setting setting;

    /**
     * The method carries out an ArrayList check to see if the bookmark exists and using the write bookmark method
     * to write the bookmark into file storage.
     * @param context
     * @param bookmark
     */

    @Override
    public final void writeBookmarks(Context context, Location bookmark) {
        readBookmarks(context);
        if(!bookmarks.contains(bookmark)){
            bookmarks.add(bookmark);
            writeBookmarkToStorage(context,bookmarks);
        }
    }

    /**
     * Writes the ArrayList into file storage using the object streams.
     * @param context
     * @param bookmarks
     */

    @Override
    public void writeBookmarkToStorage(Context context, ArrayList<Location> bookmarks) {
        try (FileOutputStream fileOutputStream = context.openFileOutput("bookmarks.bm",context.MODE_PRIVATE);
             ObjectOutputStream os = new ObjectOutputStream(fileOutputStream)) {
            os.writeObject(bookmarks);
            os.close();
            fileOutputStream.close();
            Toast.makeText(context,"Bookmarks saved successfully!",Toast.LENGTH_SHORT).show();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Removes the bookmark if it exists and writes the remaining bookmarks into file storage.
     * @param context
     * @param bookmark
     */

    @Override
    public final void deleteBookmark(Context context, Location bookmark) {
        readBookmarks(context);
        if(bookmarks.contains(bookmark)) {
            bookmarks.remove(bookmark);
            writeBookmarkToStorage(context,bookmarks);
        }
    }

    @Override
    public final ArrayList<Location> getBookmarks(Context context){
        readBookmarks(context);
        return bookmarks;
    }

    /**
     * Writes the setting into file storage using the object streams.
     * @param context
     * @param setting
     */

    @Override
    public final void writeSettings(Context context, Setting setting) {
        readSettings(context);
        try (FileOutputStream fos = context.openFileOutput("settings.st",context.MODE_PRIVATE);
             ObjectOutputStream os = new ObjectOutputStream(fos)) {
        os.writeObject(setting);
        os.close();
        fos.close();
        Toast.makeText(context,"Settings saved successfully!",Toast.LENGTH_SHORT).show();
    } catch (Exception e){
        e.printStackTrace();
    }
    }

    @Override
    public final Setting getSetting(Context context){
        readSettings(context);
        return setting;
    }

    /**
     * Reads the bookmarks from file storage using the object streams.
     * @param context
     */

    @Override
    public final void readBookmarks(Context context) {
        File bookmarkFile = context.getFileStreamPath("bookmarks.bm");
        if(bookmarkFile.exists()) {
            try (FileInputStream fis = context.openFileInput("bookmarks.bm");
                 ObjectInputStream is = new ObjectInputStream(fis)) {
                bookmarks = (ArrayList<Location>) is.readObject();
                is.close();
                fis.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads the setting from file storage using the object streams.
     * @param context
     */
    @Override
    public final void readSettings(Context context) {
        File bookmarkFile = context.getFileStreamPath("settings.st");
        if(bookmarkFile.exists()) {
            try (FileInputStream fis = context.openFileInput("settings.st");
                 ObjectInputStream is = new ObjectInputStream(fis)) {
                setting = (Setting) is.readObject();
                is.close();
                fis.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
