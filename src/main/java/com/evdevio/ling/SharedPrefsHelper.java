/*
 * Reads and writes the private "callshow" preference file through one shared instance. Each call
 * fetches the file from the application; missing booleans read as false and missing strings as
 * null.
 */
package com.evdevio.ling;

import android.content.Context;
import android.content.SharedPreferences;

import com.valsavia.callshow.application.StartApplication;

/**
 * The app's own preferences.
 */
public class SharedPrefsHelper {

    private static final SharedPrefsHelper instance = new SharedPrefsHelper();

    public static SharedPrefsHelper getInstance() {
        return instance;
    }

    private SharedPreferences prefs() {
        return StartApplication.instance.getSharedPreferences("callshow", Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key) {
        return prefs().getBoolean(key, false);
    }

    public String getString(String key) {
        return prefs().getString(key, null);
    }

    public void put(String key, boolean value) {
        // apply writes to disk in the background, and the new value is visible to reads at once.
        prefs().edit().putBoolean(key, value).apply();
    }

    public void put(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }
}
