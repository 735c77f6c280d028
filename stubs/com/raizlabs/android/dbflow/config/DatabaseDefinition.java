// Small stand-in replacement for DBFlow written for this project: the app's one SQLite database.
package com.raizlabs.android.dbflow.config;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public class DatabaseDefinition {
    static final String NAME = "AppDatabase.db";

    private final SQLiteDatabase database;
    private final DatabaseWrapper wrapper;

    /**
     * Opens the file at once with no open helper, so no version check or migration runs, unlike
     * DBFlow.
     */
    DatabaseDefinition(Context context) {
        database = context.openOrCreateDatabase(NAME, Context.MODE_PRIVATE, null);
        wrapper = new DatabaseWrapper(database);
    }

    public DatabaseWrapper getWritableDatabase() {
        return wrapper;
    }

    void close() {
        database.close();
    }
}
