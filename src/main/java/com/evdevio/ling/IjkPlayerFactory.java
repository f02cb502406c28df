/*
 * Supplies IjkPlayerAdapter instances wherever a PlayerFactory is expected.
 */
package com.evdevio.ling;

import android.content.Context;

public class IjkPlayerFactory extends PlayerFactory {
    @Override
    public AbstractPlayer create(Context context) {
        // The player produced here is an IjkPlayerAdapter.
        return createPlayer(context);
    }

    public static IjkPlayerFactory newInstance() {
        return new IjkPlayerFactory();
    }

    /**
     * Keeps no state, so each call builds a new adapter.
     */
    public IjkPlayerAdapter createPlayer(Context context) {
        return new IjkPlayerAdapter(context);
    }
}
