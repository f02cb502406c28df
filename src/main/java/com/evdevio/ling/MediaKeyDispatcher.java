/*
 * Simulates one press of the headset hook button by building a down event and an up event for
 * KEYCODE_HEADSETHOOK and handing both to the system AudioManager as media key events.
 */
package com.evdevio.ling;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.KeyEvent;

/** 模拟耳机按键事件 */
public class MediaKeyDispatcher implements CallAcceptor {

    /**
     * 发送耳机按键的按下和抬起事件
     *
     * @param context context
     */
    @Override @RequiresApi(api = Build.VERSION_CODES.KITKAT) public void pressHeadsetHook(final Context context) {
        AudioManager mgr = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);//get the AudioManager
        KeyEvent downEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK);
        KeyEvent upEvent = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK);
        // The down event is sent before the up event so that receivers see a full press followed
        // by its release.
        mgr.dispatchMediaKeyEvent(downEvent);
        mgr.dispatchMediaKeyEvent(upEvent);
    }
}
