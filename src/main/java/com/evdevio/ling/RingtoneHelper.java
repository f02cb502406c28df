/*
 * Makes an audio file the default ringtone, and optionally the notification sound, by registering
 * it in MediaStore and pointing RingtoneManager at the resulting URI. The int-returning
 * setRingtone checks the write-settings permission and the file first, then maps each outcome to a
 * RESULT_ constant. The callback overload runs it and turns that code into one of three callback
 * methods. insertRingtone reuses the MediaStore row whose DATA path equals the file's, so setting
 * the same file twice updates one entry.
 */
package com.evdevio.ling;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * Makes an audio file the phone's ringtone: the file becomes a MediaStore ringtone entry (one per
 * file) and RingtoneManager's default points at it.
 */
public class RingtoneHelper {

    public static final int RESULT_OK = 0;
    public static final int RESULT_FAILED = -1;
    public static final int RESULT_NO_PERMISSION = -2;

    /** Also sets the notification sound when notification is true. */
    public static int setRingtone(Context context, String path, String title, boolean notification) {
        // Checked first because setActualDefaultRingtoneUri writes system settings; without the
        // permission nothing is registered.
        if (!PermissionUtils2.canWriteSettings(context)) {
            return RESULT_NO_PERMISSION;
        }
        File file = new File(path);
        if (!file.exists()) {
            return RESULT_FAILED;
        }
        try {
            Uri uri = insertRingtone(context.getContentResolver(), file, title);
            RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE, uri);
            if (notification) {
                RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_NOTIFICATION, uri);
            }
            return RESULT_OK;
        } catch (Exception e) {
            e.printStackTrace();
            return RESULT_FAILED;
        }
    }

    public static void setRingtone(Context context, String path, String title, boolean notification, SetRingtoneCallback callback) {
        int result = setRingtone(context, path, title, notification);
        if (result == RESULT_OK) {
            // Every branch reports TYPE_RINGTONE, even when the notification sound was set too.
            callback.onSuccess(RingtoneManager.TYPE_RINGTONE, title, path);
        } else if (result == RESULT_NO_PERMISSION) {
            callback.onPermissionRequired(RingtoneManager.TYPE_RINGTONE, title, path);
        } else {
            callback.onFailure(RingtoneManager.TYPE_RINGTONE, title, path);
        }
    }

    private static Uri insertRingtone(ContentResolver resolver, File file, String title) {
        // getContentUriForPath picks the internal or external audio table from where the file
        // lives.
        Uri table = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        values.put(MediaStore.MediaColumns.TITLE, title);
        values.put(MediaStore.MediaColumns.SIZE, file.length());
        values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        values.put(MediaStore.Audio.Media.IS_MUSIC, false);
        // Looks up an existing row by exact absolute path, bound as a selection argument rather
        // than spliced into the SQL.
        try (Cursor cursor = resolver.query(table, new String[]{MediaStore.MediaColumns._ID},
                MediaStore.MediaColumns.DATA + " = ?", new String[]{file.getAbsolutePath()}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                Uri existing = Uri.withAppendedPath(table, cursor.getString(0));
                resolver.update(existing, values, null, null);
                return existing;
            }
        }
        return resolver.insert(table, values);
    }
}
