// Stand-in for the maker's crash-reporting SDK (not served): the Application base class with its
// thread helpers.
package com.nil.crash.utils;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

public class CrashApp extends Application {
    private static Application app;

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
    }

    public static Application getApp() {
        return app;
    }

    public static void runOnUiThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static void runOnMainThread(Runnable runnable) {
        runOnUiThread(runnable);
    }

    /** Its caller updates views, so the task runs on the main thread. */
    public static void execute(Runnable runnable) {
        runOnUiThread(runnable);
    }
}
