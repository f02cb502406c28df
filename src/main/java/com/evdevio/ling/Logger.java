/*
 * Holds the LogConfig that LogUtils reads; init replaces the built-in default.
 */
package com.evdevio.ling;

public class Logger {

    static LogConfig config = LogConfig.newBuilder().build();

    public static void init(LogConfig logConfig) {
        config = logConfig;
    }
}
