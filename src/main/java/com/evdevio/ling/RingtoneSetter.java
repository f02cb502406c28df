/*
 * Sets a network audio file as the ringtone through a singleton, reusing a copy cached under
 * StoragePaths.RINGTONE_DIR when one exists. setRingtone either applies the cached file at once or
 * downloads it first. Progress and outcomes reach the caller's RingtoneCallback on the UI thread
 * through CrashApp.runOnUiThread, starting with onStart and ending with onComplete, and a toast
 * names the outcome. Two helpers open a web page, either in the app or through an external viewer.
 */
package com.evdevio.ling;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.ToastUtils;
import com.nil.crash.utils.CrashApp;
import com.nil.sdk.ui.BaseUtils;
import com.valsavia.callshow.view.WebViewActivity;

import java.io.File;

/**
 * 铃声设置服务类
 */
public class RingtoneSetter {

    private static final String TAG = "\u9d95\u7a72\u8ace\u97d9\u8b41\u7e62";
    private static RingtoneSetter instance;

    public static RingtoneSetter getInstance() {
        if (null == instance) {
            synchronized (RingtoneSetter.class) {
                if (null == instance) {
                    instance = new RingtoneSetter();
                }
            }
        }
        return instance;
    }

    /**
     * 下载并设置铃声
     *
     * 已下载过的文件直接使用，否则先下载再设置。
     */
    public void setRingtone(Context context, String url, String fileName, final RingtoneCallback ringtoneCallback) {
        // An empty or null URL stops here with a toast and no callback at all.
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showShort("设置出错");
            return;
        }

        // The cache name is fileName plus .aac, so bell becomes bell.aac. Without a fileName, the
        // name is the URL's decimal hash code with no extension, so the same URL always maps to
        // the same file.
        File file = new File(StoragePaths.RINGTONE_DIR,
                TextUtils.isEmpty(fileName) ? String.valueOf(url.hashCode()) : fileName + ".aac");
        // 通知开始准备
        if (file.exists() && file.length() >= 1024L) {
            if (ringtoneCallback != null) ringtoneCallback.onStart();
            applyRingtone(context, file.getAbsolutePath(), fileName, ringtoneCallback);
            return;
        } else {
            FileUtils.createDir(file.getParentFile());
        }

        // onStart fires before the download begins, so the downloader's own onStart below has
        // nothing left to do.
        if (ringtoneCallback != null) ringtoneCallback.onStart();

        RingtoneDownloader.download(url, file, new RingtoneDownloader.DownloadCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onProgress(int progress) {
                CrashApp.runOnUiThread(() -> {
                    if (ringtoneCallback != null) ringtoneCallback.onProgress(progress);
                });
            }

            @Override
            public void onSuccess(File savedFile) {
                // Applies the path of the file built above, which is the same target that was
                // passed to download.
                CrashApp.runOnUiThread(() -> applyRingtone(context, file.getAbsolutePath(), fileName, ringtoneCallback));
            }

            @Override
            public void onError(Exception ex, String reason) {
                // The partial file goes, so a later call downloads it again.
                file.delete();
                ToastUtils.showShort("下载出错");
                CrashApp.runOnUiThread(() -> {
                    // On a failed download the caller gets only onComplete, the same call that
                    // ends a successful run.
                    if (ringtoneCallback != null) ringtoneCallback.onComplete();
                });
            }
        });
    }

    private void applyRingtone(Context context, String savedFilePath, String ringtoneName, RingtoneCallback ringtoneCallback) {
        // This return value goes only to the debug log; what the caller hears comes from the
        // callback overload called next.
        int result = RingtoneHelper.setRingtone(context, savedFilePath, ringtoneName, false);
        Log.d(TAG, "result=" + result);
        RingtoneHelper.setRingtone(context, savedFilePath, ringtoneName, false, new SetRingtoneCallback() {
            // Every outcome ends with onComplete. Only the toast text tells success, failure and a
            // missing permission apart.
            @Override
            public void onSuccess(int type, String title, String path) {
                CrashApp.runOnUiThread(() -> {
                    if (ringtoneCallback != null) ringtoneCallback.onComplete();
                    ToastUtils.showShort("设置成功");
                });
            }

            @Override
            public void onFailure(int type, String title, String path) {
                CrashApp.runOnUiThread(() -> {
                    if (ringtoneCallback != null) ringtoneCallback.onComplete();
                    ToastUtils.showShort("设置失败");
                });
            }

            @Override
            public void onPermissionRequired(int type, String title, String path) {
                CrashApp.runOnUiThread(() -> {
                    if (ringtoneCallback != null) ringtoneCallback.onComplete();
                    ToastUtils.showShort("请设置权限");
                });
            }
        });
    }

    public void openRingtoneSetting(Context context, String webUrl) {
        openWebPage(context, webUrl, "设为彩铃");
    }

    public void openWebPage(Context context, String webUrl, String title) {
        // From API 23 the page opens in the in-app WebViewActivity, with title and url extras.
        // Older versions send an ACTION_VIEW intent with the URL as data, for another app to
        // handle.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("title", title);
            intent.putExtra("url", webUrl);

            BaseUtils.startActivity(intent);
        } else {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.putExtra("title", title);

            Uri uri = Uri.parse(webUrl);
            intent.setData(uri);

            BaseUtils.startActivity(intent);
        }

    }

}
