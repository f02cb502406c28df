/*
 * Checks and requests special app permissions: drawing over other apps, writing system settings
 * and notifications, plus two flags read from SharedPrefsHelper for lock-screen display and
 * background pop-ups. The checks use the platform API for the running SDK level and fall back on
 * reflection, AppOpsManager or vendor content providers on older systems. The overlay,
 * write-settings and notification requests return early when already granted. Every request opens
 * a settings screen through startActivityForResult with the caller's request code and shows a
 * toast, so the caller's onActivityResult can run the checks again. No state is kept here besides
 * the log tag.
 */
package com.evdevio.ling;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.ToastUtils;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Objects;

public class PermissionUtils2 {

    /**
     * Log tag for the Log.e calls below; checkOverlayOp logs through LogUtils instead.
     */
    private static final String TAG = "\u505e\u92ea\u9e41\u7c4b\u8474\u9a28\u8c1a\u91e8\u92e5";

    /**
     * All five checks run before the brand test, so both SharedPrefsHelper reads happen even when
     * the result ignores them. For example, on a non-matching brand with overlay and
     * write-settings granted but notifications off, the result is false whatever the stored flags
     * hold.
     */
    public static boolean checkAllPermissions(Context context) {
        boolean overlay = hasOverlayPermission(context);
        boolean writeSettings = canWriteSettings(context);
        boolean notifications = areNotificationsEnabled(context);
        boolean lockScreen = hasLockScreenPermission();
        boolean backgroundPopup = hasBackgroundPopupPermission();
        // TextUtils.equals accepts null, so a null brand counts as non-matching and only the three
        // system checks decide the result.
        boolean isXiaomi = TextUtils.equals(PermissionSettingsLauncher.getBrand(), "xiaomi");
        if (isXiaomi) {
            return overlay && writeSettings && notifications && lockScreen && backgroundPopup;
        } else {
            return overlay && writeSettings && notifications;
        }
    }

    // 检查悬浮窗权限
    public static boolean hasOverlayPermission(Context context) {
        // From API 23 the platform answer is used. Below that, two brands read a vendor provider
        // where mode 0 means allowed, and every other device asks AppOpsManager for op 24.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return canDrawOverlays(context);
        } else {
            String brand = Build.BRAND.toLowerCase();
            if (brand.equals("vivo") || brand.equals("oppo")) {
                // When neither provider has a row for this package, queryVivoFloatWindowMode
                // returns 1, so a missing row reads as not granted.
                return queryVivoFloatWindowMode(context) == 0;
            } else {
                return checkOverlayOp(context, 24);
            }
        }
    }

    // 请求悬浮窗权限
    public static void requestOverlayPermission(Fragment fragment, int requestCode) {
        // Returning early lets callers invoke this without checking first; nothing is launched and
        // no toast appears when permission is already there.
        if (hasOverlayPermission(fragment.getContext())) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Android 23+ (Marshmallow+)
            try {
                // 方法一：使用 ACTION_MANAGE_OVERLAY_PERMISSION
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                // The package: URI targets this app's own entry. If that launch throws, the catch
                // retries with the bare action. The toast runs only after startActivityForResult
                // returns normally, so a failed launch shows the second toast or the failure text
                // instead.
                intent.setData(Uri.parse("package:" + Objects.requireNonNull(fragment.getContext()).getPackageName()));
                fragment.startActivityForResult(intent, requestCode);
                ToastUtils.showShort(ToastMessages.get(0, 2));
            } catch (Exception e) {
                // 方法二：打开特殊应用权限列表
                try {
                    fragment.startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION), requestCode);
                    ToastUtils.showShort(ToastMessages.get(0, 3));
                } catch (Exception e2) {
                    ToastUtils.showShort("进入设置页面失败，请手动设置");
                }
            }
        } else {
            // Android 6以下可能需要手动设置
            // 尝试打开厂商权限设置页面
            try {
                // For a brand not listed in openBrandPermissionSettings, nothing is launched and
                // no exception is thrown, so the first toast still appears.
                openBrandPermissionSettings(fragment, requestCode);
                ToastUtils.showShort(ToastMessages.get(0, 0));
            } catch (Exception e) {
                ToastUtils.showShort(ToastMessages.get(0, 1));
            }
        }
    }

    //================系统设置权限
    public static boolean canWriteSettings(Context context) {
        // Settings.System.canWrite exists only from API 23, hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.System.canWrite(context);
        } else {
            return true; // Android 6以下默认有权限
        }
    }

    public static void requestWriteSettings(Fragment fragment, int requestCode) {
        // Below API 23 canWriteSettings returns true, so the method returns here on those
        // versions. The inner version test only guards the API calls, which use the same
        // URI-first, bare-action-second launch as the overlay request.
        if (canWriteSettings(fragment.getContext())) return;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                intent.setData(Uri.parse("package:" + Objects.requireNonNull(fragment.getContext()).getPackageName()));
                fragment.startActivityForResult(intent, requestCode);
                ToastUtils.showShort(ToastMessages.get(1, 0));
            } catch (Exception e) {
                try {
                    fragment.startActivityForResult(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS), requestCode);
                    ToastUtils.showShort(ToastMessages.get(1, 1));
                } catch (Exception e2) {
                    ToastUtils.showShort("进入设置页面失败，请手动设置");
                }
            }
        }
    }

    // Activity版本的方法
    public static void requestWriteSettingsFromActivity(Activity activity, int requestCode) {
        // Activity counterpart of requestWriteSettings: the result goes to the activity's
        // onActivityResult, and the activity supplies the package name directly, so no
        // requireNonNull is needed.
        if (canWriteSettings(activity)) return;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                intent.setData(Uri.parse("package:" + activity.getPackageName()));
                activity.startActivityForResult(intent, requestCode);
                ToastUtils.showShort(ToastMessages.get(1, 0));
            } catch (Exception e) {
                try {
                    activity.startActivityForResult(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS), requestCode);
                    ToastUtils.showShort(ToastMessages.get(1, 1));
                } catch (Exception e2) {
                    ToastUtils.showShort("进入设置页面失败，请手动设置");
                }
            }
        }
    }
    //==============================================================

    //=================通知权限===========
    public static boolean areNotificationsEnabled(Context context) {
        // From API 26 the app-wide importance is compared with IMPORTANCE_NONE, so any other
        // value, unspecified included, counts as enabled. Older versions use
        // areNotificationsEnabled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManagerCompat manager = NotificationManagerCompat.from(context);
            int importance = manager.getImportance();
            return importance != NotificationManager.IMPORTANCE_NONE;
        }
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public static void requestNotificationSettings(Fragment fragment, int requestCode) {
        if (areNotificationsEnabled(fragment.getContext())) return;
        // The branches differ only in how the app is named: the EXTRA_APP_PACKAGE extra, the
        // app_package and app_uid extras, or a package: URI on the details screen. On an API level
        // outside these branches the intent is built but nothing starts, and any launch failure is
        // only printed.
        try {
            Intent intent = new Intent();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                //8.0及以上
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                //这种方案适用于 API 26, 即8.0（含8.0）以上可以用
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, Objects.requireNonNull(fragment.getContext()).getPackageName());
                fragment.startActivityForResult(intent, requestCode);
                ToastUtils.showShort(ToastMessages.get(2, 0));
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                //5.0-7.1
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra("app_package", Objects.requireNonNull(fragment.getContext()).getPackageName());
                intent.putExtra("app_uid", fragment.getContext().getApplicationInfo().uid);
                fragment.startActivityForResult(intent, requestCode);
                ToastUtils.showShort(ToastMessages.get(2, 0));
            } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                //4.4
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse("package:" + Objects.requireNonNull(fragment.getContext()).getPackageName()));
                fragment.startActivityForResult(intent, requestCode);
                ToastUtils.showShort(ToastMessages.get(2, 0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //==============================================

    //锁屏显示
    public static boolean hasLockScreenPermission() {
        // Reads a stored flag rather than system state, so the answer reflects only what other
        // code wrote under this key.
        return SharedPrefsHelper.getInstance().getBoolean("sp_key_lock_show_permission");
    }

    /**
     * There is no early return, so the settings page opens and the toast shows on every call;
     * nothing in this method writes the stored flag.
     */
    public static void requestLockScreenPermission(Fragment fragment, int requestCode) {
        // 这里引导用户到对应设置页面
        PermissionSettingsLauncher.openPermissionSettings(fragment, requestCode);
        ToastUtils.showShort(ToastMessages.get(3, 0));
    }
    //========================================================
    //后台弹出界面
    public static boolean hasBackgroundPopupPermission() {
        return SharedPrefsHelper.getInstance().getBoolean("sp_key_background_popup_interface");
    }

    /**
     * Opens the same PermissionSettingsLauncher page as the lock-screen request with a different
     * toast; the two permissions are told apart only by their preference keys.
     */
    public static void requestBackgroundPopupPermission(Fragment fragment, int requestCode) {
        PermissionSettingsLauncher.openPermissionSettings(fragment, requestCode);
        ToastUtils.showShort(ToastMessages.get(4, 0));
    }

    //================================================
    // 检查是否可以绘制悬浮窗
    private static boolean canDrawOverlays(Context context) {
        // The result starts as true, so if the reflective lookup or call throws, the failure is
        // logged and the method still reports permission as granted.
        Boolean result = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                Method canDrawOverlays = Settings.class.getDeclaredMethod("canDrawOverlays", Context.class); //通过反射 调用Api 23 新增的API Settings.canDrawOverlays()
                result = (Boolean) canDrawOverlays.invoke(null, context); //调用该方法且获取返回值 放在null里，代表调用的是静态方法(不依赖类实例即可执行), 若是调用普通方法则要传入类实例，都有方法参数，有就传
            } catch (Exception e) {
                Log.e(TAG, android.util.Log.getStackTraceString(e));
            }
        }
        return result;

    }

    /**
     * Calls checkOp through reflection with the op code, Binder.getCallingUid() and this package
     * name; only MODE_ALLOWED counts as granted. Outside an incoming binder call the calling uid
     * is this process's own. Unlike canDrawOverlays, any exception here gives false.
     */
    private static boolean checkOverlayOp(Context context, int op) {
        boolean result = true;

        try {
            //AppOpsManager 系统服务
            AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE); //通过context获取服务实例
            Method checkOp = AppOpsManager.class.getDeclaredMethod("checkOp", int.class, int.class, String.class);
            result = (int) checkOp.invoke(manager, op, Binder.getCallingUid(), context.getPackageName()) == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            LogUtils.logError(android.util.Log.getStackTraceString(e));
            return false;
        }
        return result;
    }

    // Vivo设备查询悬浮窗权限
    public static int queryVivoFloatWindowMode(Context context) {
        // Reads the currentlmode column from this package's row in the first provider. A null
        // cursor or an empty result falls through to queryVivoPermissionManagerMode, and the
        // cursor is closed before each return on these paths. Callers treat 0 as granted.
        if (context == null) throw new IllegalArgumentException("context is null");
        String packageName = context.getPackageName();
        Uri uri = Uri.parse("content://com.iqoo.secure.provider.secureprovider/allowfloatwindowapp");
        String selection = "pkgname = ?";
        String[] selectionArgs = {packageName};
        Cursor cursor = context.getContentResolver().query(uri, null, selection, selectionArgs, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int currentlmode = cursor.getInt(cursor.getColumnIndex("currentlmode"));
                cursor.close();
                return currentlmode;
            }
            cursor.close();
            return queryVivoPermissionManagerMode(context);
        }
        return queryVivoPermissionManagerMode(context);
    }

    /**
     * Second lookup with the same pkgname selection, reading the currentmode column. With no
     * provider or no row it returns 1, which hasOverlayPermission reads as not granted.
     */
    private static int queryVivoPermissionManagerMode(Context context) {
        String packageName = context.getPackageName();
        Uri uri = Uri.parse("content://com.vivo.permissionmanager.provider.permission/float_window_apps");
        String selection = "pkgname = ?";
        String[] selectionArgs = {packageName};
        Cursor cursor = context.getContentResolver().query(uri, null, selection, selectionArgs, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int currentMode = cursor.getInt(cursor.getColumnIndex("currentmode"));
                cursor.close();
                return currentMode;
            }
            cursor.close();
            return 1;
        }
        return 1;
    }

    // 打开品牌权限设置页面
    @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
    private static void openBrandPermissionSettings(Fragment fragment, int requestCode) throws Exception {
        // Dispatches on the lower-cased Build.BRAND. Two cases try an explicit component first
        // and, if starting it throws, start the vendor app's launch intent instead. Two cases
        // delegate to helper methods. Unmatched brands fall to default and return without
        // launching anything.
        String brand = Build.BRAND.toLowerCase();
        switch (brand) {
            case "xiaomi":
                openMiuiPermissionEditor(fragment, requestCode);
                break;
            case "oppo":
                try {
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    ComponentName comp = new ComponentName("com.coloros.safecenter",
                            "com.coloros.safecenter.permission.floatwindow.FloatWindowListActivity");
                    intent.setComponent(comp);
                    fragment.startActivityForResult(intent, requestCode);
                } catch (Exception e) {
                    // getLaunchIntentForPackage yields null when that package has no launchable
                    // activity.
                    fragment.startActivityForResult(Objects.requireNonNull(fragment.getContext()).getPackageManager().getLaunchIntentForPackage("com.oppo.safe"), requestCode);
                }
                break;
            case "vivo":
                try {
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    ComponentName comp = new ComponentName("com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.FloatWindowManager");
                    intent.setComponent(comp);
                    fragment.startActivityForResult(intent, requestCode);
                } catch (Exception e) {
                    fragment.startActivityForResult(Objects.requireNonNull(fragment.getContext()).getPackageManager().getLaunchIntentForPackage("com.iqoo.secure"), requestCode);
                }
                break;
            case "meizu":
                Intent intentMeizu = new Intent("com.meizu.safe.security.SHOW_APPSEC");
                intentMeizu.setClassName("com.meizu.safe", "com.meizu.safe.security.AppSecActivity");
                intentMeizu.putExtra("packageName", Objects.requireNonNull(fragment.getContext()).getPackageName());
                fragment.startActivityForResult(intentMeizu, requestCode);
                break;
            case "huawei":
                openHuaweiPermissionSettings(fragment, requestCode);
                break;
            default:
                break;
        }

    }

    /**
     * Picks the security-center editor by version name. V5 passes the app uid. V6 and V7 share one
     * editor activity and pass the package name. Any other value, including the "null" text from
     * getMiuiVersionName, uses PermissionsEditorActivity. Except for V5, each launch is checked
     * with isIntentAvailable first, so a missing activity is logged instead of thrown.
     */
    private static void openMiuiPermissionEditor(Fragment fragment, int requestCode) {
        Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
        String miuiCode = getMiuiVersionName();
        if ("V5".equals(miuiCode)) {
            try {
                // Looks up this app's own package to get its uid. If NameNotFoundException is
                // thrown, only the trace is printed and nothing opens.
                PackageInfo localPackageInfo = Objects.requireNonNull(fragment.getContext()).getPackageManager().getPackageInfo(fragment.getContext().getPackageName(), 0);
                intent.setClassName("com.miui.securitycenter", "com.miui.securitycenter.permission.AppPermissionsEditor");
                intent.putExtra("extra_package_uid", localPackageInfo.applicationInfo.uid);
                fragment.startActivityForResult(intent, requestCode);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

        } else if ("V6".equals(miuiCode)) {
            intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
            intent.putExtra("extra_pkgname", Objects.requireNonNull(fragment.getContext()).getPackageName());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (isIntentAvailable(intent, fragment.getContext())) {
                fragment.startActivityForResult(intent, requestCode);
            } else {
                Log.e(TAG, "Intent is not available!");
            }
        } else if ("V7".equals(miuiCode)) {
            intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
            intent.putExtra("extra_pkgname", Objects.requireNonNull(fragment.getContext()).getPackageName());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (isIntentAvailable(intent, fragment.getContext())) {
                fragment.startActivityForResult(intent, requestCode);
            } else {
                Log.e(TAG, "Intent is not available!");
            }
        } else {
            intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
            intent.putExtra("extra_pkgname", Objects.requireNonNull(fragment.getContext()).getPackageName());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (isIntentAvailable(intent, fragment.getContext())) {
                fragment.startActivityForResult(intent, requestCode);
            } else {
                Log.e(TAG, "Intent is not available!");
            }
        }
    }

    // 获取小米MIUI版本名
    private static String getMiuiVersionName() {
        // Returns the four-letter text "null", not a null reference, for other manufacturers.
        // Build.MANUFACTURER is compared case-sensitively here, while the BRAND checks elsewhere
        // are lower-cased first.
        String line = "null";
        if (!"Xiaomi".equals(Build.MANUFACTURER)) {
            return line;
        }
        try {
            // 通过反射读取系统属性
            Class clazz = Class.forName("android.os.SystemProperties");
            // SystemProperties is reached by reflection. Passing clazz as the receiver is harmless
            // for a static method. If any step throws, line keeps its "null" text.
            line = (String) clazz.getDeclaredMethod("get", String.class, String.class)
                    .invoke(clazz, "ro.miui.ui.version.name", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return line;
    }

    // 检查Intent是否可用
    private static boolean isIntentAvailable(Intent intent, Context context) {
        // A null intent gives false. Otherwise the method returns true when at least one activity
        // resolves with MATCH_DEFAULT_ONLY.
        if (intent == null) {
            return false;
        }
        List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }

    /**
     * 设置EMUI各个版本的悬浮窗权限
     */
    private static void openHuaweiPermissionSettings(Fragment fragment, int requestCode) {
        // AddViewMonitorActivity is used only when getEmuiVersion returns exactly 3.1; otherwise
        // NotificationManagmentActivity opens. A SecurityException retries with the permission
        // manager MainActivity, ActivityNotFoundException retries with the settings TabItem
        // component, and any other exception shows a toast. Exceptions thrown inside the two retry
        // handlers are not caught here and leave the method.
        try {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ComponentName comp = new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.addviewmonitor.AddViewMonitorActivity");  //悬浮窗管理页面
            intent.setComponent(comp);

            if (getEmuiVersion() == 3.1) {
                //emui 3.1 的适配
                fragment.startActivityForResult(intent, requestCode);
            } else {
                //其他版本的适配
                comp = new ComponentName("com.huawei.systemmanager", "com.huawei.notificationmanager.ui.NotificationManagmentActivity");  //悬浮窗管理页面
                intent.setComponent(comp);
                fragment.startActivityForResult(intent, requestCode);
            }
        } catch (SecurityException e) {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ComponentName comp = new ComponentName("com.huawei.systemmanager", "com.huawei.permissionmanager.ui.MainActivity");//悬浮窗管理页面
            intent.setComponent(comp);
            fragment.startActivityForResult(intent, requestCode);
            Log.e(TAG, android.util.Log.getStackTraceString(e));
        } catch (ActivityNotFoundException e) {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ComponentName comp = new ComponentName("com.Android.settings", "com.android.settings.permission.TabItem");//权限管理页面
            intent.setComponent(comp);
            fragment.startActivityForResult(intent, requestCode);
            e.printStackTrace();
            Log.e(TAG, android.util.Log.getStackTraceString(e));
        } catch (Exception e) {
            ToastUtils.showShort("进入设置页面失败，请手动设置");
            Log.e(TAG, android.util.Log.getStackTraceString(e));
        }
    }

    private static double getEmuiVersion() {
        double emuiVersion = 3.1;
        try {
            String emuiVersionString = SystemPropertyReader.get("ro.build.version.emui");
            // Parses the text after the first underscore as a double, so "X_4.1" gives 4.1. With
            // no underscore, indexOf is -1 and substring(0) parses the whole string. If the read
            // or the parse throws, for example on "X_4.1.0", the catch returns 4.0, which selects
            // the non-3.1 branch in openHuaweiPermissionSettings.
            emuiVersion = Double.parseDouble(emuiVersionString.substring(emuiVersionString.indexOf("_") + 1));
        } catch (Exception e) {
            e.printStackTrace();
            return 4.0;
        }

        return emuiVersion;
    }
}
