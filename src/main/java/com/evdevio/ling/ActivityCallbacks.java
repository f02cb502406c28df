/*
 * Registers itself with the application as soon as with() builds it, then forwards only resume
 * events to one optional callback, passing the application along with the resumed activity. Every
 * other lifecycle event is ignored.
 */
package com.evdevio.ling;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Calls back each time an activity of the app is ready (resumed).
 */
public class ActivityCallbacks implements Application.ActivityLifecycleCallbacks {

    public interface AppCallback {
        void onActivityReady(Application app, Activity starter);
    }

    private final Application app;
    /**
     * Each setCallback replaces the previous one; while it is null, resumes are dropped without
     * notice.
     */
    private AppCallback callback;

    private ActivityCallbacks(Application app) {
        this.app = app;
        // Registering in the constructor means each with() call adds one more listener to the
        // application, and each keeps reporting for as long as the application holds it.
        app.registerActivityLifecycleCallbacks(this);
    }

    public static ActivityCallbacks with(Application app) {
        return new ActivityCallbacks(app);
    }

    public ActivityCallbacks setCallback(AppCallback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (callback != null) callback.onActivityReady(app, activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
