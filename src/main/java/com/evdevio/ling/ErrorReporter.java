package com.evdevio.ling;

import io.reactivex.plugins.RxJavaPlugins;

/** Errors that can no longer reach an observer go to RxJava's global error handler. */
public final class ErrorReporter {

    public static void report(Throwable error) {
        RxJavaPlugins.onError(error);
    }

    /**
     * Same as report: both go to RxJavaPlugins.onError.
     */
    public static void onError(Throwable error) {
        RxJavaPlugins.onError(error);
    }
}
