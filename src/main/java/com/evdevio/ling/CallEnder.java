/*
 * Ends the current phone call using whichever mechanism the running Android version allows.
 * Exceptions from the reflective path are not caught here and reach the caller of perform.
 */
package com.evdevio.ling;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.telecom.TelecomManager;

import java.lang.reflect.Method;

public class CallEnder implements Action {

    @Override
    public void perform(Context context) throws Exception {
        // From API 28 TelecomManager ends the call; older versions go through ITelephony.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            TelecomManager telecomManager = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
            // When the service is missing, no call is ended and no error is raised.
            if (null != telecomManager) {
                telecomManager.endCall();
            }
        } else {
            run(context);
        }
    }

    public void run(@NonNull Context context) throws Exception {
        // Below API 21 this branch is skipped, and the call is left alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            TelecomManager telecomManager = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
            if (telecomManager != null) {
                Class<?> telecomMangerClass = Class.forName(telecomManager.getClass().getName());
                // getDeclaredMethod searches only the service's runtime class, not its
                // superclasses; if the method is absent, NoSuchMethodException propagates to the
                // caller.
                Method getTelephony = telecomMangerClass.getDeclaredMethod("getITelephony");
                getTelephony.setAccessible(true); // 私有化函数也能使用
                ITelephony iTelephony = (ITelephony) getTelephony.invoke(telecomManager);
                if (iTelephony != null) {
                    iTelephony.endCall();
                }
            }
        }
    }
}

