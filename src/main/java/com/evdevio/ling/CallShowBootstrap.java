package com.evdevio.ling;

import android.app.Activity;
import android.content.Context;

import java.lang.ref.WeakReference;

/**
 * Knows the call show that is on screen, so that answering, hanging up or the end of the call can
 * close it.
 */
public class CallShowBootstrap {

    private static final CallShowBootstrap instance = new CallShowBootstrap();
    /**
     * Weak, so a finished activity can be collected even if close is never called.
     */
    private WeakReference<Activity> activity = new WeakReference<>(null);
    private Context context;

    public static CallShowBootstrap getInstance() {
        return instance;
    }

    /** The lock-screen call show has started. */
    public void start(Activity callShowActivity) {
        activity = new WeakReference<>(callShowActivity);
        init(callShowActivity);
    }

    public void init(Context context) {
        // Keeps only the application context, so no activity leaks through this singleton.
        this.context = context.getApplicationContext();
    }

    /** Closes the call show: finishes its activity and removes the overlay. */
    public void close() {
        Activity shown = activity.get();
        if (shown != null) {
            shown.finish();
            // Cleared so that a second close does not finish the activity again.
            activity.clear();
        }
        // Removes the overlay even when no activity is shown. Before init nothing is removed.
        if (context != null) {
            WindowManagerHelper.getInstance().removeView(context);
        }
    }
}
