package com.evdevio.ling;

import android.content.Context;

/** One step taken on the ringing call. */
public interface Action {
    /**
     * Failures are thrown to the caller; nothing here catches them.
     */
    void perform(Context context) throws Exception;
}
