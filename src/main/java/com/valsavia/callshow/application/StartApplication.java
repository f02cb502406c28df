/*
 * Prepares the app process at startup. It publishes itself through a static field and, until a
 * shared-preferences flag reads true, copies a bundled phone-address database from assets into the
 * app's databases folder on a background thread. It then initializes several SDKs and the logger,
 * and registers a callback that opens the splash screen once an activity is ready. The flag is
 * written twice: by the copy routine on success, and by the task's success callback with the
 * copy's result.
 */
package com.valsavia.callshow.application;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;

import com.android.vy.SplashUI;
import com.blankj.utilcode.util.ThreadUtils;
import com.evdevio.ling.ActivityCallbacks;
import com.evdevio.ling.ConfigFactory;
import com.evdevio.ling.LogConfig;
import com.evdevio.ling.LogUtils;
import com.evdevio.ling.Logger;
import com.evdevio.ling.SdkInitializer;
import com.evdevio.ling.SharedPrefsHelper;
import com.lansosdk.videoeditor.LanSoEditor;
import com.nil.crash.utils.CrashApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StartApplication extends CrashApp {

    @SuppressLint("StaticFieldLeak")
    public static StartApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before any other setup because SdkInitializer.init below receives this static
        // reference.
        instance = this;

        //拷贝数据库文件
        initDatabase();

        SdkInitializer.init(instance);

        LanSoEditor.initSDK(this, "");

        Logger.init(LogConfig.newBuilder().config(ConfigFactory.create()).build());

        //开屏检测
        ActivityCallbacks.with(this)
                .setCallback(new ActivityCallbacks.AppCallback() {
                    @Override
                    public void onActivityReady(final Application app, Activity starter) {
                        SplashUI.start(starter, true);
                    }
                });

    }

    //首次启动时在后台从assets拷贝数据库
    private void initDatabase() {
        // Only a stored true skips the copy, so after a failed copy it runs again on every launch.
        boolean initialized = SharedPrefsHelper.getInstance()
                .getBoolean("sp_key_is_init_database");
        if (initialized) {
            return;
        }

        // File IO runs on a cached pool thread so onCreate does not wait for it. The Boolean
        // returned by doInBackground is passed to onSuccess.
        ThreadUtils.executeByCached(new ThreadUtils.SimpleTask<Boolean>() {
            @Override
            public Boolean doInBackground() throws Throwable {
                return copyDatabaseInBackground();
            }

            @Override
            public void onSuccess(Boolean result) {
                // A failed copy stores false here, which keeps the copy retrying on the next
                // start.
                saveInitFlag(result);
            }

            public Boolean copyDatabaseInBackground() {
                return copyDatabaseFromAssets();
            }

            public void saveInitFlag(Boolean result) {
                SharedPrefsHelper.getInstance()
                        .put("sp_key_is_init_database", result.booleanValue());
            }
        });
    }

    private Boolean copyDatabaseFromAssets() {
        // The databases path is built by hand from the package name.
        final String path = "/data/data/" + getPackageName() + "/databases/";
        try {
            final String target = path + "db_tel_addr.db";

            File folder = new File(path);
            if (!folder.exists()) {
                folder.mkdirs();
            }
            File file = new File(target);
            // Any existing copy is deleted first, so the asset fully replaces an earlier or
            // partial file.
            if (file.exists()) {
                file.delete();
            }

            try (InputStream inputStream = getAssets().open("db_tel_addr.db");
                 OutputStream outputStream = new FileOutputStream(target)) {
                byte[] buf = new byte[1024];
                int len;

                // Copies in 1024-byte chunks until read signals end of stream with -1.
                while ((len = inputStream.read(buf)) > 0) {
                    outputStream.write(buf, 0, len);
                }
                outputStream.flush();
            }
            LogUtils.log("复制数据库文件成功");
            // The flag is already set here, before onSuccess writes it again.
            SharedPrefsHelper.getInstance()
                    .put("sp_key_is_init_database", true);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

}
