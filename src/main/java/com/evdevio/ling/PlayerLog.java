/*
 * Writes debug and info messages under a fixed tag, only when the DebugConfig flag, read once at
 * class initialization, is set.
 */
package com.evdevio.ling;

import android.util.Log;

public final class PlayerLog {

    private static boolean enabled = DebugConfig.getInstance().logEnabled;

    public static void logDebug(String msg) {
        if (enabled) {
            Log.d("DKPlayer", msg);
        }
    }

    public static void logInfo(String msg) {
        if (enabled) {
            Log.i("DKPlayer", msg);
        }
    }
}
