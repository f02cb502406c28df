/*
 * Shows the incoming-call display over the lock screen. onCreate sets window flags so the activity
 * appears while locked and turns the screen on, inflates the call-show layout, starts
 * CallShowBootstrap, and gives the window and the intent's "data" extra to CallShowManager. When a
 * new intent reaches the running activity, only the new data is passed on, through updateNumber.
 * The static resumed flag follows onResume and onPause.
 */
package com.valsavia.callshow.callshow;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Window;
import android.view.WindowManager;

import com.evdevio.ling.CallShowBootstrap;
import com.evdevio.ling.CallShowManager;
import com.nil.sdk.ui.BaseAppCompatActivity;
import com.valsavia.callshow.R;

public class LockScreenCallShowActivity extends BaseAppCompatActivity {
    // to indicate whether Activity is just in resumed state
    public static boolean resumed;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
        );
        setContentView(R.layout.callshow);

        CallShowBootstrap.getInstance().start(this);
        CallShowManager.getInstance().show(this, window, window.getAttributes(), getCallData());

        // The attributes are read again after show and then written back with setAttributes,
        // because changing the LayoutParams object alone does not apply it to the window.
        final WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // Keeps content out of the display cutout on Android P and later, where the field exists;
        // on older versions the attributes are reapplied unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams
                    .LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER;
        }
        getWindow().setAttributes(attributes);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent replaces the stored intent so that getCallData reads the new "data" extra
        // instead of the one from launch.
        setIntent(intent);

        CallShowManager.getInstance().updateNumber(getCallData());
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Nullable
    private String getCallData() {
        // Returns null when there is no intent or when the intent has no "data" extra.
        return getIntent() == null ? null : getIntent().getStringExtra("data");
    }
}
