/*
 * Treats null and zero-length strings as empty; valueOrDefault substitutes the default in either
 * case.
 */
package com.evdevio.ling;

import android.text.TextUtils;

public class StringUtils {

    public static boolean isNotEmpty(String value) {
        return !TextUtils.isEmpty(value);
    }

    public static String valueOrDefault(String value, String defaultValue) {
        return isNotEmpty(value) ? value : defaultValue;
    }
}
