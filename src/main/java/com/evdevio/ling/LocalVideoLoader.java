/*
 * Queries the external video table of MediaStore for id, title and file path, newest first, and
 * returns one VideoRingEntity per row. The result is empty when the query finds nothing or returns
 * no cursor.
 */
package com.evdevio.ling;

import android.database.Cursor;
import android.provider.MediaStore;

import com.valsavia.callshow.application.StartApplication;
import com.valsavia.callshow.entity.ringtone.VideoRingEntity;

import java.util.ArrayList;

/**
 * The videos on the device, from MediaStore.
 */
public class LocalVideoLoader {

    private static final LocalVideoLoader instance = new LocalVideoLoader();

    public static LocalVideoLoader getInstance() {
        return instance;
    }

    public ArrayList<VideoRingEntity> getLocalVideos() {
        ArrayList<VideoRingEntity> videos = new ArrayList<>();
        String[] columns = {MediaStore.Video.Media._ID, MediaStore.Video.Media.TITLE, MediaStore.Video.Media.DATA};
        // try-with-resources closes the cursor even if building an entity throws, and skips close
        // when the query returned null.
        try (Cursor cursor = StartApplication.instance.getContentResolver().query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, columns, null, null,
                MediaStore.Video.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                // The indices 0, 1 and 2 follow the order of the columns array, and the file path
                // goes in as both the third and the fourth argument.
                videos.add(new VideoRingEntity(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(2)));
            }
        }
        return videos;
    }
}
