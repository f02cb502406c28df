/*
 * Reads an Android system property by calling SystemProperties.get(String) through reflection; any
 * reflection failure propagates.
 */
package com.evdevio.ling;

public class SystemPropertyReader {

    public static String get(String key) throws Exception {
        Class<?> clazz = Class.forName("android.os.SystemProperties");
        return (String) clazz.getMethod("get", String.class).invoke(null, key);
    }
}
