// Stand-in for the billing SDK's order state (not rebuilt): always unpaid; only a test may call
// setPaid.
package com.xvx.sdk.payment.vo;

public class OrderBeanV2 {
    private static boolean paid;

    public static void updateOrderBean() {
    }

    public static boolean hasPayNoViP() {
        return !paid;
    }

    public static void setPaid(boolean value) {
        paid = value;
    }
}
