/*
 * Listens to the telephony call state from creation until destruction. A ringing call shows a
 * call-show for the caller's number, and any other state closes it. Nothing is shown while no
 * default ringtone video path is saved. Otherwise a locked keyguard leads to a full-screen
 * activity, and an unlocked one leads to an overlay view.
 */
package com.valsavia.callshow.service;

import android.app.KeyguardManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.evdevio.ling.CallShowBootstrap;
import com.evdevio.ling.CallShowManager;
import com.evdevio.ling.SharedPrefsHelper;
import com.valsavia.callshow.callshow.LockScreenCallShowActivity;
import com.valsavia.callshow.callshow.RealCallShowView;

/**
 * The phone listening service: while a call rings it shows the saved call-show video, on the lock
 * screen through LockScreenCallShowActivity, otherwise as an overlay; the end or the answer of the
 * call closes it.
 */
public class MonitorService extends Service {

    /**
     * The listener is kept in a field because onDestroy must pass this same instance with
     * LISTEN_NONE to unregister it.
     */
    private final PhoneStateListener listener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String phoneNumber) {
            if (state == TelephonyManager.CALL_STATE_RINGING) {
                showCallShow(phoneNumber);
            } else {
                // Idle and off-hook (answered) both take this branch. Each such change calls init
                // with this service before close.
                CallShowBootstrap.getInstance().init(MonitorService.this);
                CallShowBootstrap.getInstance().close();
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        tm.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    private void showCallShow(String phoneNumber) {
        if (TextUtils.isEmpty(SharedPrefsHelper.getInstance().getString("sp_key_default_ringtone_video_path"))) {
            return;
        }
        KeyguardManager km = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        // A null manager falls through to the overlay branch. On a locked screen the number
        // travels as the extra "data".
        if (km != null && km.isKeyguardLocked()) {
            Intent intent = new Intent(this, LockScreenCallShowActivity.class);
            intent.putExtra("data", phoneNumber);
            // A service has no task of its own, so startActivity from it needs
            // FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            // The new view is not stored in any field here. After it is built, the number is
            // handed to CallShowManager.
            new RealCallShowView(this);
            CallShowManager.getInstance().updateNumber(phoneNumber);
        }
    }

    /**
     * Unregisters before the service goes away, so no call-state callback reaches a destroyed
     * service.
     */
    @Override
    public void onDestroy() {
        ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(listener, PhoneStateListener.LISTEN_NONE);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is started, not bound; returning null refuses binding.
        return null;
    }
}
