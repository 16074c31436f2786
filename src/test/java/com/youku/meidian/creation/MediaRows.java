/*
 * Serves the media authority from an in-memory SQLite table named video, whose columns mirror the
 * MediaStore video columns the gallery tests write. Inserts add rows and return the URI with the
 * new row id appended. Queries whose path contains "thumbnails" return an empty MatrixCursor with
 * the requested columns, and all other queries go to the table. Deletes and updates change nothing
 * and return 0.
 */
package com.youku.meidian.creation;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/** The phone's media store for the gallery tests: the video rows a test inserts, no thumbnails yet. */
public class MediaRows extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        // create(null) opens a database that lives only in memory, so each provider instance
        // starts with an empty table.
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE video (_id INTEGER PRIMARY KEY, _data TEXT, duration INTEGER, bucket_id INTEGER,"
                + " bucket_display_name TEXT, date_modified INTEGER)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        // Matches on any path containing "thumbnails", so thumbnail lookups never touch the video
        // table.
        return uri.getPath().contains("thumbnails") ? new MatrixCursor(projection)
                : db.query("video", projection, selection, args, null, null, sort);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return ContentUris.withAppendedId(uri, db.insert("video", null, values));
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
