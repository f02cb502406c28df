package com.evdevio.ling;

import android.content.Context;

/**
 * Creates a player for a given context.
 * @param <P>
 */
public abstract class PlayerFactory<P extends AbstractPlayer> {

    /**
     * Subclasses decide whether each call returns a new player.
     */
    public abstract P create(Context context);
}
