package com.evdevio.ling;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

/**
 * Keeps the call-show window: addView prepares the layout (with the ROM's flags) of the view that
 * CallShowManager puts on screen, and removeView takes the overlay off again.
 */
public class WindowManagerHelper {

    private static final WindowManagerHelper instance = new WindowManagerHelper();
    private View view;

    public static WindowManagerHelper getInstance() {
        return instance;
    }

    public void addView(Context context, View view, WindowManager.LayoutParams params) {
        // Only an overlay is removed later; an activity's own window goes with the activity.
        boolean activityWindow = context instanceof Activity && ((Activity) context).getWindow().peekDecorView() == view;
        // Only the last added overlay is tracked.
        this.view = activityWindow ? null : view;
        // Lets the call show appear over the lock screen and wake the display.
        params.flags |= WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON;
        // The brand's own flags are added only on that brand from Android O.
        if ("huawei".equals(PermissionSettingsLauncher.getBrand()) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            new HuaweiLayoutFlagHelper().applyLayoutFlags(context, view, params);
        }
    }

    /** Removes the overlay from the window manager. */
    public void removeView(Context context) {
        // getParent is null once detached, so a second removeView does nothing.
        if (view != null && view.getParent() != null) {
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).removeView(view);
        }
        view = null;
    }
}
