/*
 * Reports whether ActivityManager lists a running service whose class name equals the given name
 * exactly, reading the system service through the application instance.
 */
package com.evdevio.ling;

import android.app.ActivityManager;
import android.content.Context;

import com.valsavia.callshow.application.StartApplication;

public class ServiceRunningChecker {

    public static boolean isServiceRunning(String className) {
        ActivityManager am = (ActivityManager) StartApplication.instance.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo info : am.getRunningServices(Integer.MAX_VALUE)) {
            if (className.equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
