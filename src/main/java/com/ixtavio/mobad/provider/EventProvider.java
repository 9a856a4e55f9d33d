/*
 * A ContentProvider over the SQLite database mobad_event.db with a single event table. Only query
 * and insert do any work: delete and update report 0 rows, and getType gives null. The database
 * helper is created in onCreate and opens the database on first use.
 */
package com.ixtavio.mobad.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * The SDK's event store: one table whose rows each hold one event's JSON in "eventData".
 */
public final class EventProvider extends ContentProvider {

    private static final String TABLE = "event";
    private SQLiteOpenHelper helper;

    public static Uri getUri(Context context) {
        return Uri.parse("content://" + context.getPackageName() + ".mobad.event/" + TABLE);
    }

    @Override
    public boolean onCreate() {
        helper = new SQLiteOpenHelper(getContext(), "mobad_event.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // AUTOINCREMENT never reuses an _id, so sorting by _id gives storage order.
                // eventData is NOT NULL, so a row without it fails to insert.
                db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, eventData TEXT NOT NULL)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The uri is not consulted: every query reads the event table, with no grouping.
        return helper.getReadableDatabase().query(TABLE, projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = helper.getWritableDatabase().insert(TABLE, null, values);
        // SQLiteDatabase.insert returns -1 on failure, which becomes null here. Otherwise a new id
        // of 7, for example, yields the given uri with /7 appended.
        return id < 0 ? null : ContentUris.withAppendedId(uri, id);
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
