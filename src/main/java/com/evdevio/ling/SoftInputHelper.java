/*
 * Shares one keyboard-hiding helper whose input method manager is taken from the first activity
 * passed in. Each getInstance() call replaces the weakly held activity used to find the focused
 * view. Any exception, such as a collected activity or no focused view, is swallowed, so the call
 * simply does nothing.
 */
package com.evdevio.ling;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.ref.WeakReference;

public class SoftInputHelper {

    // Held weakly, so a finished activity is not kept alive by this helper.
    private static WeakReference<Activity> activity;
    private static SoftInputHelper instance = null;
    private InputMethodManager inputMethodManager;

    private SoftInputHelper() {
        try {
            inputMethodManager =
                (InputMethodManager) activity.get().getSystemService(Context.INPUT_METHOD_SERVICE);
        } catch (Exception e) {
        }
    }

    /**
     * The activity is replaced on every call, but the input method manager is fetched only when
     * the singleton is first created.
     */
    public static SoftInputHelper getInstance(Activity context) {
        activity = new WeakReference<>(context);
        if (instance == null) {
            instance = new SoftInputHelper();
        }
        return instance;
    }

    public void hideKeyboard() {
        try {
            // Uses whichever view currently has focus in the latest activity's window.
            hideKeyboard(activity.get().getWindow().getCurrentFocus());
        } catch (Exception e) {
        }
    }

    public void hideKeyboard(View ourview) {
        try {
            inputMethodManager.hideSoftInputFromWindow(ourview.getWindowToken(), 0);
        } catch (Exception e) {
        }
    }

}
