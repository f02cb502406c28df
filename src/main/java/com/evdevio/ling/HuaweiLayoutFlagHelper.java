package com.evdevio.ling;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

@TargetApi(Build.VERSION_CODES.O)
public class HuaweiLayoutFlagHelper implements WindowLayoutApplier {

    @Override
    public void applyLayoutFlags(Context userInterface, final View updatableView, WindowManager.LayoutParams layoutOptions) {
        // Without params there is nothing to flag.
        if (layoutOptions == null) {
            return;
        }
        try {
            WindowManager rootContainer =
                    (WindowManager)userInterface.getSystemService(Context.WINDOW_SERVICE);
            Class cls = Class.forName("com.huawei.android.view.LayoutParamsEx");
            Constructor itemCtor = cls.getConstructor(WindowManager.LayoutParams.class);
            // The wrapper is built around layoutOptions, so addHwFlags is applied to the params
            // passed in.
            Object mAboveItemArgs = itemCtor.newInstance(layoutOptions);
            Method insetEdgesProc = cls.getMethod("addHwFlags", int.class);
            insetEdgesProc.invoke(mAboveItemArgs, 65536);

            // At this point the flag is already on the params; only the relayout is skipped.
            if (rootContainer == null) {
                return;
            }
            // The relayout uses the view's own params, not layoutOptions.
            rootContainer.updateViewLayout(updatableView,updatableView.getLayoutParams());


        } catch (Throwable error) {
            // Vendor class missing or call failed; leave the layout unchanged.
        }
    }
}
