package com.evdevio.ling;

import android.content.Context;
import android.os.Build;
import android.telecom.TelecomManager;

public class CallEnder implements Action {

    @Override
    public void perform(Context context) throws Exception {
        // Ending a call this way is only attempted from API 28; on older versions nothing happens.
        if(Build.VERSION.SDK_INT >= 28) {
            TelecomManager telecomManager = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
            if (null != telecomManager) {
                telecomManager.endCall();
            }
        }
    }
}
