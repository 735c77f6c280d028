package com.ralvadex.dm.lib.sys;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the database that holds the response cache table read and written by DatabaseManager.
 * The table only holds cached data, so an upgrade drops it and starts empty.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "dm_cache.db";
    private static final int DATABASE_VERSION = 1;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // id is the primary key, so an insert with CONFLICT_IGNORE keeps an existing row.
        db.execSQL("CREATE TABLE dm_response_cache (id TEXT PRIMARY KEY, time INTEGER, body TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS dm_response_cache");
        onCreate(db);
    }
}
