package com.evdevio.ling;

import android.content.Context;

/** Answers the ringing call by pressing the headset hook. */
public interface CallAcceptor {
    /**
     * Which implementation is used depends on the API level; see CallActionHelper.acceptor.
     */
    void pressHeadsetHook(Context context);
}
