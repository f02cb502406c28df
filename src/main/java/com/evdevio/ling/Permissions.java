package com.evdevio.ling;

import android.Manifest;

public class Permissions {

    /** What setting a downloaded ringtone needs. */
    public static String[] forRingtone() {
        // Both are runtime permissions and must be granted before the file is written.
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    /** What the call show needs: storage, the phone state, contacts and answering calls. */
    public static String[] getRequiredPermissions() {
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS,
                Manifest.permission.CALL_PHONE, Manifest.permission.ANSWER_PHONE_CALLS};
    }
}
