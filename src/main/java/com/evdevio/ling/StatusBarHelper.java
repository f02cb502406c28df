/*
 * Colors the activity's status bar, doing nothing below API 21, where setStatusBarColor is absent.
 */
package com.evdevio.ling;

import android.app.Activity;
import android.os.Build;

public class StatusBarHelper {

    public static void setStatusBarColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(color);
        }
    }
}
