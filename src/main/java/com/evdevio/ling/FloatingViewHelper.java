package com.evdevio.ling;

import android.content.Context;
import android.view.View;

public class FloatingViewHelper {

    /** Makes the call-show view visible and keeps the screen on while it shows. */
    public static void show(Context context, View view) {
        view.setVisibility(View.VISIBLE);
        view.setKeepScreenOn(true);
    }
}
