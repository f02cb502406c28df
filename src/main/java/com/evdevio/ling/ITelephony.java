package com.evdevio.ling;

/** The hidden telephony service, as far as ending a call goes. */
public interface ITelephony {
    boolean endCall();
}
