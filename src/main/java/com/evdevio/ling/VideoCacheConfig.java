/*
 * Holds the video cache directory and size limit, created through Builder. The directory is always
 * "video-cache" under the app's cache directory, and the size is whatever setCacheSize received,
 * or 0 if it was never called. Builder keeps only the application context.
 */
package com.evdevio.ling;

import android.content.Context;

import java.io.File;

/** Where the video cache lives and how large it may grow. */
public class VideoCacheConfig {

    final File cacheDir;
    final long cacheSize;

    private VideoCacheConfig(File cacheDir, long cacheSize) {
        this.cacheDir = cacheDir;
        this.cacheSize = cacheSize;
    }

    public static class Builder {
        private final Context context;
        private long cacheSize;

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public Builder setCacheSize(long cacheSize) {
            this.cacheSize = cacheSize;
            return this;
        }

        public VideoCacheConfig build() {
            return new VideoCacheConfig(new File(context.getCacheDir(), "video-cache"), cacheSize);
        }
    }
}
