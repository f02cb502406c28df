// Stand-in for the maker's SDK utilities (not served): starting screens, toasts, and the plain
// answers of the update, feedback and developer-mode entries, which have no server here.
package com.nil.sdk.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.nil.crash.utils.CrashApp;

public class BaseUtils {

    public static void launchHome(Context context) {
        Intent intent = new Intent();
        intent.setClassName(context, context.getPackageName() + ".view.MainActivity");
        startActivity(context, intent);
        if (context instanceof Activity) ((Activity) context).finish();
    }

    public static void startActivity(Class<?> cls) {
        startActivity(new Intent(CrashApp.getApp(), cls));
    }

    public static void startActivity(Intent intent) {
        startActivity(CrashApp.getApp(), intent);
    }

    public static void startIntent(Intent intent) {
        startActivity(intent);
    }

    private static void startActivity(Context context, Intent intent) {
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void startActivityByName(Activity activity, String className) {
        try {
            activity.startActivity(new Intent(activity, Class.forName(className)));
        } catch (ClassNotFoundException e) {
            showToast(activity, "页面不存在");
        }
    }

    public static void showToast(Context context, Object text) {
        Toast.makeText(context, String.valueOf(text), Toast.LENGTH_SHORT).show();
    }

    public static boolean isLimited(Context context) {
        return false;
    }

    public static boolean isDevModeEnabled(Context context) {
        return false;
    }

    public static boolean isHiddenEntryDisabled(Context context) {
        return true;
    }

    public static void handleFeedbackLongClick(Context context) {
        showToast(context, "反馈记录不可用");
    }

    public static void showVersionInfo(Activity activity) {
        try {
            String name = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
            showToast(activity, activity.getPackageName() + " V" + name);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static void openFeedback(Activity activity) {
        showToast(activity, "反馈服务不可用");
    }

    public static void checkUpdate(Activity activity) {
        checkUpdate(activity, false);
    }

    public static void checkUpdate(Activity activity, boolean showToast) {
        if (showToast) showToast(activity, "更新服务不可用");
    }

    public static String getCopyright(Activity activity) {
        return "Copyright © " + activity.getApplicationInfo().loadLabel(activity.getPackageManager());
    }
}
