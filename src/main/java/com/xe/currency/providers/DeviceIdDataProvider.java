/*
 * Serves device-id rows from a one-table SQLite database through a ContentProvider. onCreate
 * derives the authority from the app package, publishes it in static fields and opens a writable
 * database that insert and query then use. Only insert and query act on data; delete and update
 * always return 0 and getType returns null.
 */
package com.xe.currency.providers;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import java.util.HashMap;

public class DeviceIdDataProvider extends ContentProvider {

    static final String DATABASE_NAME = "UUID_DB";
    static final String UUID = "UUID_TABLE";
    static final int DATABASE_VERSION = 1;
    /**
     * _id is the auto-incremented row id that insert appends to the returned URI; id holds the
     * text value and must not be null.
     */
    private static final String CREATE_DB_TABLE =
            " CREATE TABLE " + UUID +
                    " (_id INTEGER PRIMARY KEY AUTOINCREMENT,  " +
                    "id TEXT NOT NULL);";

    /**
     * Static and unset until onCreate runs; insert builds its result URI from CONTENT_URI, so it
     * relies on onCreate having run first.
     */
    static String URL;
    static String PROVIDER_NAME;
    static Uri CONTENT_URI;

    private SQLiteDatabase db;

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long rowID = db.insert(UUID, "", values);
        if (rowID > 0) {
            Uri _uri = ContentUris.withAppendedId(CONTENT_URI, rowID);
            // Observers of the new row's URI are told of the change.
            getContext().getContentResolver().notifyChange(_uri, null);
            return _uri;
        }
        throw new SQLException("Failed to add a record into " + uri);
    }

    @Override
    public boolean onCreate() {
        Context context = getContext();
        DatabaseHelper dbHelper = new DatabaseHelper(context);
        // Built from the application package name, so each app package gets its own authority
        // string.
        PROVIDER_NAME = context.getApplicationContext().getPackageName() + ".provider.DeviceIdDataProvider";
        URL = "content://" + PROVIDER_NAME;
        CONTENT_URI = Uri.parse(URL);

        db = dbHelper.getWritableDatabase();
        // The result reports whether a database was opened; insert and query use db without
        // checking.
        return db != null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection,
                        String selection, String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();

        // The map exposes only id, and strict mode makes SQLiteQueryBuilder reject any other
        // requested column, _id included; a null projection yields just id.
        HashMap<String, String> projectionMap = new HashMap<String, String>();
        projectionMap.put("id", "id");

        qb.setProjectionMap(projectionMap);
        qb.setStrict(true);
        qb.setTables(UUID);
        Cursor c = qb.query(db, projection, selection,
                selectionArgs, null, null, sortOrder);

        // The cursor is registered for change notifications on the URI it was queried with.
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        return 0;
    }

    /**
     * onCreate here runs only when the database file does not exist yet.
     */
    private static class DatabaseHelper extends SQLiteOpenHelper {
        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(CREATE_DB_TABLE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion,
                              int newVersion) {
            // An upgrade drops the table, losing every stored id, and then recreates it empty.
            db.execSQL("DROP TABLE IF EXISTS " + UUID);
            onCreate(db);
        }
    }
}
