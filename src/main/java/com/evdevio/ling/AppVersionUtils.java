/*
 * Gives the installed package's version name, or "" when the package manager cannot find it, and
 * starts an update check through BaseUtils with true as its flag.
 */
package com.evdevio.ling;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.nil.sdk.ui.BaseUtils;

public class AppVersionUtils {

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static void checkUpdate(Activity activity) {
        BaseUtils.checkUpdate(activity, true);
    }
}
