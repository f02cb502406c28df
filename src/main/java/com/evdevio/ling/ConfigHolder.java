package com.evdevio.ling;

import android.content.Context;

/**
 * Holds a lazily created shared config instance.
 */
public class ConfigHolder {
    /**
     * Built on first use with the context of that first call; later contexts are ignored.
     */
    private static AppConfig2 instance;

    public static AppConfig2 getInstance(Context context) {
        if (null == instance) {
            instance = buildInstance(context);
        }
        return instance;
    }

    private static AppConfig2 buildInstance(Context context) {
        // 512L * 1024 * 1024 is 536,870,912 bytes.
        return new AppConfig2.Builder(context).setCacheSize(512L * 1024 * 1024).build();
    }
}
