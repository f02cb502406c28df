/*
 * Builds one shared VideoCacheConfig on first request and returns that same instance on every
 * later call.
 */
package com.evdevio.ling;

import android.content.Context;

/**
 * Holds a lazily created shared config instance.
 */
public class ConfigHolder {
    private static VideoCacheConfig instance;

    public static VideoCacheConfig getInstance(Context context) {
        if (null == instance) {
            instance = buildInstance(context);
        }
        return instance;
    }

    private static VideoCacheConfig buildInstance(Context context) {
        // 512L * 1024 * 1024 = 536870912 bytes, computed as a long.
        return new VideoCacheConfig.Builder(context).setCacheSize(512L * 1024 * 1024).build();
    }
}
