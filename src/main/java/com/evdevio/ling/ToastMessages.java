package com.evdevio.ling;

import android.content.Context;

import com.blankj.utilcode.util.ToastUtils;

/**
 * The hints shown while the user grants the call-show permissions: get(permission, case).
 */
public class ToastMessages {

    /**
     * Rows are permissions and columns are cases. The rows differ in length, so a case past a
     * row's end throws.
     */
    private static final String[][] MESSAGES = {
            {"请找到悬浮窗权限并开启", "打开悬浮窗设置失败，请手动开启", "请允许显示在其他应用上层", "请在列表中找到本应用并允许显示在其他应用上层"},
            {"请允许修改系统设置", "请在列表中找到本应用并允许修改系统设置"},
            {"请开启通知权限"},
            {"请开启锁屏显示权限"},
            {"请开启后台弹出界面权限"},
    };

    private static final ToastMessages instance = new ToastMessages();

    public static ToastMessages getInstance() {
        return instance;
    }

    /**
     * Throws ArrayIndexOutOfBoundsException for a permission or case outside the table.
     */
    public static String get(int permission, int which) {
        return MESSAGES[permission][which];
    }

    /** Tells whether every permission the call show needs is now granted. */
    public void show(Context context) {
        ToastUtils.showShort(PermissionUtils2.checkAllPermissions(context) ? "权限已全部开启" : "还有权限未开启，来电秀可能无法显示");
    }
}
