// Stand-in for the billing SDK's VIP config (not rebuilt): there is no config server, so none is
// fetched.
package com.xvx.sdk.payment.vo;

public class ViPConfigVO {
    private String appConfig;

    public static ViPConfigVO getAllViPConfig() {
        return null;
    }

    public String getAppConfig() {
        return appConfig;
    }
}
