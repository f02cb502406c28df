/*
 * Returns the app configuration from AppConfigVO.getAppConfigByVIP.
 */
package com.evdevio.ling;

import android.content.Context;

import com.valsavia.callshow.utils.AppConfigVO;

public class VipUtils {

    public static AppConfigVO getVipConfig(Context context) {
        return AppConfigVO.getAppConfigByVIP();
    }
}
