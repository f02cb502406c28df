/*
 * Makes a directory with any missing parents, true when it exists afterwards and false for null,
 * and asks the media scanner to index a file.
 */
package com.evdevio.ling;

import android.media.MediaScannerConnection;

import com.valsavia.callshow.application.StartApplication;

import java.io.File;

public class FileUtils {

    public static boolean createDir(File dir) {
        return dir != null && (dir.isDirectory() || dir.mkdirs());
    }

    /** Lets the media scanner index the file. */
    public static void scanFile(File file) {
        MediaScannerConnection.scanFile(StartApplication.instance, new String[]{file.getAbsolutePath()}, null, null);
    }
}
