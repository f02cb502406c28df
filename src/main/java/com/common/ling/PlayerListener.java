package com.common.ling;

/** What a player's view reports back to the player. */
public interface PlayerListener {
    /**
     * The view only reports the tap; the player decides what it does.
     */
    void onSingleTap();
}
