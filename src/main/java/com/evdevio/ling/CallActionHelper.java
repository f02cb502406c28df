package com.evdevio.ling;

import android.content.Context;
import android.os.Build;

import com.valsavia.callshow.callshow.answer_and_hangup.impl.CallSchemeAcceptAPI26;

/**
 * The call-show buttons: answer picks up the ringing call, endCall ends it; both close the call
 * show.
 */
public class CallActionHelper {

    private CallActionHelper() {
    }

    public static CallActionHelper from(Context context) {
        // The context is not kept. Each call returns a new helper that holds no state.
        return new CallActionHelper();
    }

    /** The way of answering that works on this API level. */
    static CallAcceptor acceptor() {
        // API 26 (O) and later use CallSchemeAcceptAPI26; older levels dispatch a media key.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? new CallSchemeAcceptAPI26() : new MediaKeyDispatcher();
    }

    public void answer(Context context) {
        // If pressing throws, close is not reached and the call show stays open.
        acceptor().pressHeadsetHook(context);
        CallShowBootstrap.getInstance().close();
    }

    public void endCall(Context context) throws Exception {
        try {
            new CallEnder().perform(context);
        } finally {
            CallShowBootstrap.getInstance().close();
        }
    }
}
