/*
 * Receives the outcome of setting a ringtone, with its type, title and path.
 */
package com.evdevio.ling;

public interface SetRingtoneCallback {
    void onSuccess(int type, String title, String path);

    void onFailure(int type, String title, String path);

    void onPermissionRequired(int type, String title, String path);
}
