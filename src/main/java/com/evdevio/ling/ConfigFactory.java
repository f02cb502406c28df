package com.evdevio.ling;

/**
 * The log settings the app starts with.
 */
public class ConfigFactory {

    final String tag;
    final boolean enabled;

    private ConfigFactory(String tag, boolean enabled) {
        this.tag = tag;
        this.enabled = enabled;
    }

    public static ConfigFactory create() {
        // Logging is on from the start, with the tag "callshow".
        return new ConfigFactory("callshow", true);
    }
}
