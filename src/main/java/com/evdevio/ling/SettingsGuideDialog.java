package com.evdevio.ling;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Shown once a video is the call show: tells the user it is set.
 */
public class SettingsGuideDialog {

    private final AlertDialog dialog;

    public SettingsGuideDialog(Activity activity) {
        // Built once, so show and dismiss act on the same dialog. The button has no listener and
        // only closes it.
        dialog = new AlertDialog.Builder(activity)
                .setTitle("设置成功")
                .setMessage("来电时将播放该视频。请保持来电秀在后台运行，并允许其显示在锁屏上。")
                .setPositiveButton("知道了", null)
                .create();
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
