/*
 * One shared holder of the log flag, false until set.
 */
package com.evdevio.ling;

public final class DebugConfig {

    private static final DebugConfig instance = new DebugConfig();

    public boolean logEnabled;

    public static DebugConfig getInstance() {
        return instance;
    }
}
