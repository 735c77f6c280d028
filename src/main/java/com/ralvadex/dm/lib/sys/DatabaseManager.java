/*
 * Wraps a DatabaseHelper to read and write rows of the dm_response_cache table, whose id, time and
 * body columns map one-to-one to CacheItem fields. readItem and toContentValues convert between
 * the two. The public cache methods delegate to generic insert, replace and delete helpers that
 * catch database errors, log or print them, and return -1.
 */
package com.ralvadex.dm.lib.sys;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Build;
import android.util.Log;

public class DatabaseManager {

    private Context context = null;
    private DatabaseHelper dbHelper = null;

    public DatabaseManager(Context ctx) {
        this.context = ctx;
        dbHelper = new DatabaseHelper(this.context);
    }

    /**
     * Closes the database
     */
    public void close () {
        dbHelper.close();
        // Nulling the helper means any later call on this manager fails with a
        // NullPointerException instead of reopening the database.
        dbHelper = null;
    }


    CacheItem readItem(Cursor cursor) {
        // Columns are looked up by name, so the cursor must contain id, time and body; the query
        // below passes null columns, which selects all of them.
        CacheItem item = new CacheItem(cursor.getString(cursor.getColumnIndex("id")));
        item.time = cursor.getLong(cursor.getColumnIndex("time"));
        item.body = cursor.getString(cursor.getColumnIndex("body"));
        return item;
    }

    ContentValues toContentValues(CacheItem item) {
        ContentValues values = new ContentValues();
        values.put("id",item.id);
        values.put("time", item.time);
        values.put("body", item.body);
        return values;
    }

    public CacheItem getResponseCacheItem(String id) {
        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            Cursor cursor = db.query("dm_response_cache", null, "id=?", new String[]{id}, null, null, null);
            CacheItem item = null;
            try {
                // Should several rows share the id, the loop keeps the last one; with no row, null
                // is returned, the same result as a SQLiteException.
                while (cursor.moveToNext()) {
                    item = readItem(cursor);
                }
            } finally {
                // Closing in finally frees the cursor even when readItem throws.
                cursor.close();
            }
            return item;
        } catch (SQLiteException ex) {
            Log.e("codand","SQLiteException in DatabaseManager.getResponseCacheItem",ex);
            return null;
        }
    }

    public long insertResponseCacheItem (CacheItem item) {
        // throwException is false, so a failed insert yields -1; with CONFLICT_IGNORE on API 8 and
        // up, a conflicting existing row is kept as is.
        return insert("dm_response_cache", toContentValues(item), false, SQLiteDatabase.CONFLICT_IGNORE);
    }

    public long replaceResponseCacheItem (CacheItem item) {
        // Goes through SQLiteDatabase.replace, an INSERT OR REPLACE, so a row clashing with the
        // new one on a unique key is overwritten.
        return replace("dm_response_cache", toContentValues(item), false, SQLiteDatabase.CONFLICT_IGNORE);
    }

    public long deleteResponseCacheItem (CacheItem item) {
        // Removes every row with the item's id; only item.id is read.
        return delete2("dm_response_cache","id=?", new String[] {item.id});
    }


    /**
     * Deletes the matching rows from the defined table
     * @param tableName
     * @param whereClause
     * @param whereArgs
     * @return -1 if error, otherwise the number of deleted rows
     */
    protected long delete2 (String tableName, String whereClause, String[] whereArgs) {
        // Stays -1 when opening or deleting throws SQLiteException; other exceptions propagate.
        long retInsert = -1;
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            retInsert = db.delete(tableName, whereClause, whereArgs);
        } catch (SQLiteException ex) {
            Log.e("codand","SQLiteException in DatabaseManager.delete",ex);
        }
        return retInsert;
    }



    /**
     * Inserts the ContentValues in the defined table
     * @param tableName
     * @param contentValues
     * @param throwException
     * @param conflictAlgorithm
     * @return -1 if error, > -1 if inserted
     */
    @SuppressLint("NewApi")
    protected long insert (String tableName, ContentValues contentValues, boolean throwException, int conflictAlgorithm) {

        long retInsert = -1;

        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // Uses plain insert, or insertOrThrow when asked, if no conflict algorithm is given
            // (-1) or the platform predates insertWithOnConflict.
            if (conflictAlgorithm == -1 || Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
                if (throwException) {
                    retInsert = db.insertOrThrow(tableName, null, contentValues);
                } else {
                    retInsert = db.insert(tableName, null, contentValues);
                }
            } else {
                retInsert = db.insertWithOnConflict(tableName, null, contentValues, conflictAlgorithm); // API 8
            }
        } catch (Exception e) {
            // Every exception, including one from insertOrThrow, is caught here, so callers see
            // only the -1 result.
            e.printStackTrace();
        }

        return retInsert;
    }

    /**
     * Replaces the ContentValues in the defined table
     *
     * @param tableName
     * @param contentValues
     * @param throwException
     * @param conflictAlgorithm
     * @return -1 if error, > -1 if replaced
     */
    protected long replace(String tableName, ContentValues contentValues, boolean throwException, int conflictAlgorithm) {

        long retInsert = -1;

        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
                if (throwException) {
                    retInsert = db.replaceOrThrow(tableName, null, contentValues);
                } else {
                    retInsert = db.replace(tableName, null, contentValues);
                }
        } catch (Exception e) {
            // Same catch-all as insert: failures surface only as the -1 result.
            e.printStackTrace();
        }

        return retInsert;
    }
}
