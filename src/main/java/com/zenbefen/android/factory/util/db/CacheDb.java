/*
 * Stores response text in a SQLite table named cache, with url as primary key and data as text.
 * getInstance keeps one helper per application context, find reads the row for a url and save
 * inserts or replaces it.
 */
package com.zenbefen.android.factory.util.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Response cache keyed by request URL (the rows of Util.save/Util.find).
 */
public class CacheDb extends SQLiteOpenHelper {
    private static final String TABLE = "cache";
    private static CacheDb instance;
    private static Context instanceContext;

    private CacheDb(Context context) {
        super(context, "cache.db", null, 1);
    }

    /**
     * One store per application context.
     */
    public static synchronized CacheDb getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        // The helper is rebuilt only when the application context differs from the stored one; an
        // Activity passed in is first reduced to its application context, so callers from one app
        // share it.
        if (instance == null || instanceContext != appContext) {
            instance = new CacheDb(appContext);
            instanceContext = appContext;
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (url TEXT PRIMARY KEY, data TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops every cached row and recreates the empty table.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    /**
     * The data saved under url, or null.
     */
    public String find(String url) {
        // The url is bound as a query argument rather than joined into the SQL.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT data FROM " + TABLE + " WHERE url = ?", new String[]{url});
        try {
            // A missing url gives null, and the cursor is closed in finally even when reading
            // throws.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * Saves data under url, replacing an earlier row.
     */
    public void save(String url, String data) {
        ContentValues values = new ContentValues();
        values.put("url", url);
        values.put("data", data);
        // Because url is the primary key, CONFLICT_REPLACE makes a second save with the same url
        // overwrite the row.
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
