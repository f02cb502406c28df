/*
 * Answers a ringing call by simulating a headset-hook button press on the telecom service's media
 * session. pressHeadsetHook lists the active media sessions through the nested notification
 * listener component, finds the controller that belongs to the telecom package, and sends it a key
 * down followed by a key up.
 */
package com.valsavia.callshow.callshow.answer_and_hangup.impl;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.media.session.MediaController;
import android.media.session.MediaSessionManager;
import android.os.Build;
import android.service.notification.NotificationListenerService;
import android.support.annotation.RequiresApi;
import android.view.KeyEvent;

import com.evdevio.ling.CallAcceptor;

import java.util.List;

public class CallSchemeAcceptAPI26 implements CallAcceptor {

    @Override
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    public void pressHeadsetHook(Context context) {
        MediaSessionManager msm = (MediaSessionManager) context.getApplicationContext()
                .getSystemService(Context.MEDIA_SESSION_SERVICE);
        // getActiveSessions needs a NotificationListenerService component that the user has
        // granted notification access; without that grant the call throws a SecurityException.
        List<MediaController> controllers = msm.getActiveSessions(new ComponentName(context.getApplicationContext(),
                CallNotiReceiverService.class));

        for (MediaController controller : controllers) {
            if ("com.android.server.telecom".equals(controller.getPackageName())) {
                // A down event followed by an up event makes one full press. The break sends it to
                // the first telecom controller only, and if no telecom session is active nothing
                // is sent.
                controller.dispatchMediaButtonEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK));
                controller.dispatchMediaButtonEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK));
                break;
            }
        }

    }

    /**
     * 用于接听来电，需要监听通知栏才能获取到正在来电的MediaController
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    @SuppressLint("OverrideAbstract")
    @SuppressWarnings("unused")
    public static class CallNotiReceiverService extends NotificationListenerService {
    }
}
