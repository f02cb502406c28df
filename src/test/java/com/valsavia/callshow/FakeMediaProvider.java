/*
 * Keeps inserted rows in a list and answers queries from it. This lets code that writes and reads
 * media entries run under tests. A row's id is its list index plus one, and insert, query and
 * update all use that mapping.
 */
package com.valsavia.callshow;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

/** The device's media provider, which Robolectric lacks: rows kept in memory, all audio. */
public class FakeMediaProvider extends ContentProvider {

    /**
     * Public so tests can look at what was inserted.
     */
    public final List<ContentValues> rows = new ArrayList<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Stores a copy, so later changes the caller makes to values do not alter the stored row.
        rows.add(new ContentValues(values));
        return ContentUris.withAppendedId(uri, rows.size());
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        String[] columns = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.TITLE, MediaStore.MediaColumns.DATA};
        MatrixCursor cursor = new MatrixCursor(columns);
        for (int i = 0; i < rows.size(); i++) {
            String data = rows.get(i).getAsString(MediaStore.MediaColumns.DATA);
            // Only the first selection argument is used, matched against DATA; the selection text
            // itself is ignored. With no arguments every row is returned.
            if (args == null || args.length == 0 || args[0].equals(data)) {
                cursor.addRow(new Object[]{i + 1, rows.get(i).getAsString(MediaStore.MediaColumns.TITLE), data});
            }
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return "audio/mpeg";
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        // Id 1 maps to index 0, and an id past the list throws IndexOutOfBoundsException. The
        // row's values are merged into, not replaced.
        rows.get((int) ContentUris.parseId(uri) - 1).putAll(values);
        return 1;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }
}
