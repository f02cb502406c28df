// Stand-in for the ad SDK's splash screen (ads are not rebuilt): shows no ad.
package com.android.vy;

import android.app.Activity;

public class SplashUI {
    public static void start(Activity activity, boolean hot) {
    }

    public static void preInitGdt(Activity activity) {
    }
}
