/*
 * Startup screen that reads a stored agreement flag: without it the agreement screen is opened,
 * and with it the app goes straight on to the home screen. A later result for request 1010 leads
 * to a permission check on success, or closes the screen on cancellation. The permission dialog,
 * the system request and both of its outcomes end in goToMain. That call starts analytics,
 * refreshes order and online config data, prepares the splash ad and then launches home.
 */
package com.valsavia.callshow.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ui.DoubleAgreementActivity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.android.vy.SplashUI;
import com.blankj.utilcode.util.PermissionUtils;
import com.evdevio.ling.LogUtils;
import com.nil.sdk.ui.BaseAppCompatActivity;
import com.nil.sdk.ui.BaseUtils;
import com.nil.sdk.utils.Spu;
import com.nil.vvv.utils.Mtas;
import com.valsavia.callshow.R;
import com.valsavia.mta.util.XmbOnlineConfigAgent;
import com.xvx.sdk.payment.vo.OrderBeanV2;

import java.util.List;

public class WelcomeActivity extends BaseAppCompatActivity {
    private static final String TAG = "WelcomeActivity";
    private AlertDialog permissionDialog;
    private String[] permissions;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullScreen();
        setContentView(R.layout.activity_welcome);
        hideActionBar();

        // If the array resource is absent, the exception is only printed and permissions stays
        // null.
        try {
            permissions = getResources().getStringArray(R.array.xmta_permission_array);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        if (!Spu.getBoolean(Spu.VSpu.agreement.name())) {
            DoubleAgreementActivity.start(this);
        } else {
            goToMain();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1010 is handled. Other request codes, and results other than OK or
        // canceled, leave the screen as it is.
        if (requestCode == 1010) {
            if (resultCode == Activity.RESULT_OK) {
                checkAndRequestPermissions();
            } else if (resultCode == Activity.RESULT_CANCELED) {
                finish();
            }
        }
    }

    private void checkAndRequestPermissions() {
        if (!PermissionUtils.isGranted(permissions)) {
            showPermissionDialog();
        } else {
            goToMain();
            // The success line is logged only when the boolean stored under the TAG key is true.
            if (Spu.getBoolean(TAG)) {
                LogUtils.log(TAG, new Object[]{"doGrantPermission is sucess..."});
            }
        }
    }

    private void requestPermissions() {
        PermissionUtils.permission(permissions)
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> granted) {
                        goToMain();
                    }

                    @Override
                    public void onDenied(List<String> deniedForever, List<String> denied) {
                        goToMain();
                    }
                })
                .request();
    }

    private void showPermissionDialog() {
        // Keeps a second dialog from stacking on top when this runs again while one is already
        // showing.
        if (permissionDialog != null && permissionDialog.isShowing()) return;
        String describe = getString(R.string.xmta_permission_describe);

        permissionDialog = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.xmta_permission_title))
                .setMessage(describe)
                .setPositiveButton(getString(R.string.xmta_permission_next), (dialog, which) -> requestPermissions())
                .setNegativeButton(getString(R.string.xmta_permission_exit), (dialog, which) -> goToMain())
                .setCancelable(false)
                .create();
        permissionDialog.show();
    }

    public void goToMain() {
        // Analytics, order data, online config and splash ad preparation all run before the home
        // screen is launched.
        Mtas.init(this);
        OrderBeanV2.updateOrderBean();
        XmbOnlineConfigAgent.updateOnlineConfig();
        preInitAds();
        BaseUtils.launchHome(this);
    }

    public void preInitAds() {
        SplashUI.preInitGdt(getActivity());
    }
}
