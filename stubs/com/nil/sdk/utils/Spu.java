// Stand-in for the maker's SDK preferences helper (not served): booleans in the app's
// SharedPreferences.
package com.nil.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.nil.crash.utils.CrashApp;

public class Spu {
    public enum VSpu { agreement }

    private static SharedPreferences prefs() {
        return CrashApp.getApp().getSharedPreferences("spu", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key) {
        return prefs().getBoolean(key, false);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }
}
