/*
 * An immutable holder for the ConfigFactory that logging uses, made through its Builder. When no
 * config is given, the builder falls back to ConfigFactory.create().
 */
package com.evdevio.ling;

public class LogConfig {

    /**
     * Package-private, so LogUtils can read the enabled switch and the tag straight through
     * Logger.config.config.
     */
    final ConfigFactory config;

    private LogConfig(ConfigFactory config) {
        this.config = config;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private ConfigFactory config = ConfigFactory.create();

        public Builder config(ConfigFactory config) {
            this.config = config;
            return this;
        }

        public LogConfig build() {
            return new LogConfig(config);
        }
    }
}
