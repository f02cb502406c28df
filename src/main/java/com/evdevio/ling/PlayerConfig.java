package com.evdevio.ling;

public final class PlayerConfig {

    /**
     * One shared instance, so a change to debug reaches every reader.
     */
    private static final PlayerConfig instance = new PlayerConfig();

    /** Whether the player logs what it does. */
    public boolean debug;

    public static PlayerConfig getInstance() {
        return instance;
    }
}
