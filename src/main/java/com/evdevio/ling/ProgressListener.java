package com.evdevio.ling;

import java.io.File;

/**
 * Progress of a conversion or playback; onSuccess gets the converted file (null when it failed).
 * Every method has a default, so each user overrides only what it hears.
 */
public interface ProgressListener {
    /**
     * progress counts toward total; a bare percentage goes to setProgress.
     */
    default void onProgress(int progress, int total) {
    }

    default void onSuccess(File file) {
    }

    default void setProgress(int percent) {
    }
}
