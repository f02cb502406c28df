// Stand-in for the billing SDK (not rebuilt): its screens are only an intent that nothing here
// answers.
package com.xvx.sdk.payment.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

public class PayUtils {
    public static final String ACTION_BUY_VIP = "com.xvx.sdk.payment.BUY_VIP";
    public static final String ACTION_PERSONAL_DATA = "com.xvx.sdk.payment.PERSONAL_DATA";

    public static void onResume(Activity activity) {
    }

    public static void gotoBuyViPUI(Activity activity) {
        open(activity, ACTION_BUY_VIP);
    }

    public static void gotoPersonalDataUI(Activity activity) {
        open(activity, ACTION_PERSONAL_DATA);
    }

    private static void open(Activity activity, String action) {
        try {
            activity.startActivity(new Intent(action).setPackage(activity.getPackageName()));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
