package com.myapplication.clockvault;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the device's MediaStore (authority "media"), which the host owns.
 * It serves rows for the files that its caller registers: the images, video and audio
 * tables by mime type, and the files table with all of them, and deletes rows by _data=?.
 * Register it with Robolectric.setupContentProvider(MediaStoreProvider.class, "media").
 */
public class MediaStoreProvider extends ContentProvider {

    // the columns that a query without a projection gives, in this order
    private static final String[] COLUMNS = {"_id", "_data", "mime_type", "bucket_display_name", "title", "artist", "album", "duration"};

    private final List<Object[]> rows = new ArrayList<>();
    private int lastId = 0;

    /** Registers a file as the media scanner would: its folder is its bucket and album, its name its title. */
    public void register(File file, String mimeType) {
        String name = file.getName();
        String folder = file.getParentFile().getName();
        String title = name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name;
        rows.add(new Object[]{++lastId, file.getAbsolutePath(), mimeType, folder, title, null, folder, 0});
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Selection and sort order are ignored, unlike MediaStore, which filters and sorts by
        // them.
        String[] columns = projection != null ? projection : COLUMNS;
        String table = uri.getPathSegments().get(1);
        String mimePrefix = table.equals("images") ? "image/" : table.equals("video") ? "video/" : table.equals("audio") ? "audio/" : "";
        int[] indexes = new int[columns.length];
        for (int i = 0; i < columns.length; i++) {
            indexes[i] = Arrays.asList(COLUMNS).indexOf(columns[i]);
        }
        MatrixCursor cursor = new MatrixCursor(columns);
        for (Object[] row : rows) {
            if (((String) row[2]).startsWith(mimePrefix)) {
                Object[] values = new Object[columns.length];
                for (int i = 0; i < columns.length; i++) {
                    values[i] = indexes[i] < 0 ? null : row[indexes[i]];
                }
                cursor.addRow(values);
            }
        }
        return cursor;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int before = rows.size();
        // The selection string is ignored, unlike MediaStore, which applies it.
        rows.removeIf(row -> row[1].equals(selectionArgs[0]));
        return before - rows.size();
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
