/*
 * Declares the three checks an implementation must supply: grant state, whether a request can be
 * made, and an intent for a permission. Static helpers alongside them classify special
 * permissions, check a runtime grant, ask whether to show a rationale, and build an intent for the
 * app's system details page.
 */
package com.evdevio.ling;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.RequiresApi;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public interface PermissionHelper {

    boolean hasPermission(Context context, String permission);

    boolean canRequestPermission(Context context, String permission);

    Intent createPermissionIntent(Context context, String permission);

    static boolean isSpecialPermission(String permission) {
        // A permission is special only if it exactly matches one of these names; null or any other
        // string returns false.
        return "android.permission.MANAGE_EXTERNAL_STORAGE".equals(permission) || "android.permission.REQUEST_INSTALL_PACKAGES".equals(permission) || "android.permission.SYSTEM_ALERT_WINDOW".equals(permission) || "android.permission.WRITE_SETTINGS".equals(permission) || "android.permission.NOTIFICATION_SERVICE".equals(permission) || "android.permission.PACKAGE_USAGE_STATS".equals(permission) || "android.permission.SCHEDULE_EXACT_ALARM".equals(permission) || "android.permission.BIND_NOTIFICATION_LISTENER_SERVICE".equals(permission) || "android.permission.ACCESS_NOTIFICATION_POLICY".equals(permission) || "android.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS".equals(permission) || "android.permission.BIND_VPN_SERVICE".equals(permission);
    }

    /**
     * checkSelfPermission is only available from API 23 (M), hence the annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    static boolean isPermissionGranted(Context context, String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    static boolean shouldShowRationale(Context context, String permission) {
        Activity activity = ActivityUtils.getActivity(context);
        // The normal route asks the activity directly. With no activity, or on a ROM flagged as
        // special, the PackageManager method is used instead.
        if (activity != null && !DeviceUtils.isSpecialRom()) {
            return activity.shouldShowRequestPermissionRationale(permission);
        } else {
            try {
                PackageManager packageManager = activity != null ? activity.getApplication().getPackageManager() : context.getPackageManager();
                // Looks up a public shouldShowRequestPermissionRationale(String) on PackageManager
                // by reflection. If the lookup or call fails, the activity is asked, or false is
                // returned when there is no activity.
                Method method = PackageManager.class.getMethod("shouldShowRequestPermissionRationale", String.class);
                return (Boolean) method.invoke(packageManager, permission);
            } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
                e.printStackTrace();
                return activity != null && activity.shouldShowRequestPermissionRationale(permission);
            }
        }
    }

    static Intent buildAppSettingsIntent(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(buildPackageUri(context));
        return intent;
    }

    static Uri buildPackageUri(Context context) {
        // Builds a "package:" URI from this app's own package name; the settings action reads it
        // to choose which app's details page to show.
        return Uri.parse("package:" + context.getPackageName());
    }

}
