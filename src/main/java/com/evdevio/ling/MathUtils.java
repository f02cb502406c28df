package com.evdevio.ling;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class MathUtils {

    /** value / total rounded half up to scale decimals; 0 when total is 0. */
    public static double round(double value, double total, int scale) {
        if (total == 0) return 0;
        // E.g. round(2, 3, 2) = 0.67 and round(1, 8, 2) = 0.13.
        return new BigDecimal(value / total).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }
}
