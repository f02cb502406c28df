package com.evdevio.ling;

import android.util.Log;

import java.util.Arrays;

/**
 * Logs with the tag and switch that Logger was started with.
 */
public class LogUtils {

    public static void log(String msg) {
        // The config is read at each call, so Logger.init takes effect at once.
        if (Logger.config.config.enabled) Log.d(Logger.config.config.tag, msg);
    }

    public static void log(String tag, Object... msgs) {
        // One message prints as is; several print as a list, e.g. "net: [a, 1]".
        log(tag + ": " + (msgs.length == 1 ? String.valueOf(msgs[0]) : Arrays.toString(msgs)));
    }

    public static void logError(String msg) {
        if (Logger.config.config.enabled) Log.e(Logger.config.config.tag, msg);
    }
}
