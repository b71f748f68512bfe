/*
 * In-memory provider that stores each inserted _data path in a list and answers a query for a path
 * with that path's id. insert returns the uri with the new list size appended, a 1-based id, and
 * query returns the index plus one, so the two agree: the first path inserted gets id 1 from
 * either.
 */
package com.mivorio.dev707059.app787405;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * Test helper: the media store as the app's target SDK (28) sees it, which takes rows by their
 * _data path. Robolectric's own fake models scoped storage, which refuses _data.
 */
public class LegacyMediaStore extends ContentProvider {
    final List<String> paths = new ArrayList<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[] {"_id"});
        // The path must arrive as the first selection argument; a query without selection
        // arguments throws, and an unknown path gives an empty cursor.
        int index = paths.indexOf(selectionArgs[0]);
        if (index >= 0) {
            cursor.addRow(new Object[] {index + 1});
        }
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        paths.add(values.getAsString("_data"));
        return ContentUris.withAppendedId(uri, paths.size());
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
