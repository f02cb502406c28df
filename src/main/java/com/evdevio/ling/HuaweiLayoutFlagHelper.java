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
    public void applyLayoutFlags(Context context, final View view, WindowManager.LayoutParams params) {
        // Without params there is nothing to flag.
        if (params == null) {
            return;
        }
        try {
            WindowManager windowManager =
                    (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
            Class cls = Class.forName("com.huawei.android.view.LayoutParamsEx");
            Constructor constructor = cls.getConstructor(WindowManager.LayoutParams.class);
            // The wrapper is built around params, so addHwFlags is applied to the params passed
            // in.
            Object layoutParamsEx = constructor.newInstance(params);
            Method addHwFlags = cls.getMethod("addHwFlags", int.class);
            addHwFlags.invoke(layoutParamsEx, 65536);

            // At this point the flag is already on the params; only the relayout is skipped.
            if (windowManager == null) {
                return;
            }
            // The relayout uses the view's own params, not the ones passed in.
            windowManager.updateViewLayout(view,view.getLayoutParams());


        } catch (Throwable error) {
            // Vendor class missing or call failed; leave the layout unchanged.
        }
    }
}
