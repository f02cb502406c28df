/*
 * A single callback, onGranted, with no matching denial event.
 */
package com.evdevio.ling;

public interface PermissionCallback {
    void onGranted();
}
