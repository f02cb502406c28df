package com.evdevio.ling;

import android.os.Environment;

import java.io.File;

public class StoragePaths {

    /** Downloaded ringtones, videos and the audio taken from them. */
    public static final String RINGTONE_DIR =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_RINGTONES) + File.separator + "callshow";
}
