// Small stand-in replacement for DBFlow written for this project: base of the generated _Adapter classes; inserts, updates and deletes their rows.
package com.raizlabs.android.dbflow.structure;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.List;

public abstract class ModelAdapter<TModel> {
    private final DatabaseDefinition databaseDefinition;

    public ModelAdapter(DatabaseDefinition databaseDefinition) {
        this.databaseDefinition = databaseDefinition;
    }

    public abstract Class<TModel> getModelClass();

    /**
     * The quoted table name, e.g. `Image`.
     */
    public abstract String getTableName();

    public abstract IProperty[] getAllColumnProperties();

    /**
     * Puts every column, the primary key included, under its quoted name.
     */
    public abstract void bindToContentValues(ContentValues values, TModel model);

    /**
     * Binds the columns of getInsertStatementQuery at positions start + 1 on.
     */
    public abstract void bindToInsertStatement(DatabaseStatement statement, TModel model, int start);

    public abstract void bindToStatement(DatabaseStatement statement, TModel model);

    public abstract String getInsertStatementQuery();

    public abstract String getCompiledStatementQuery();

    public abstract String getCreationQuery();

    public abstract void loadFromCursor(Cursor cursor, TModel model);

    public abstract boolean exists(TModel model, DatabaseWrapper wrapper);

    public abstract ConditionGroup getPrimaryConditionClause(TModel model);

    public abstract TModel newInstance();

    public abstract BaseProperty getProperty(String columnName);

    /**
     * Sets the id the database gave an inserted row; tables without an auto-increment key do
     * nothing.
     */
    public void updateAutoIncrement(TModel model, Number id) {
    }

    public Number getAutoIncrementingId(TModel model) {
        return null;
    }

    public String getAutoIncrementingColumnName() {
        return null;
    }

    /**
     * Updates the model's row when exists finds it, else inserts it with getInsertStatementQuery
     * and hands the new row id to updateAutoIncrement.
     */
    public void save(TModel model) {
        DatabaseWrapper database = databaseDefinition.getWritableDatabase();
        if (exists(model, database)) {
            ContentValues values = new ContentValues();
            bindToContentValues(values, model);
            List<String> args = new ArrayList<>();
            String where = primaryCondition(model, args);
            database.update(getTableName(), values, where, args.toArray(new String[0]));
        } else {
            DatabaseStatement statement = database.compileStatement(getInsertStatementQuery());
            try {
                bindToInsertStatement(statement, model, 0);
                updateAutoIncrement(model, statement.executeInsert());
            } finally {
                statement.close();
            }
        }
    }

    /**
     * Deletes the row with the model's primary key.
     */
    public void delete(TModel model) {
        List<String> args = new ArrayList<>();
        String where = primaryCondition(model, args);
        databaseDefinition.getWritableDatabase().delete(getTableName(), where, args.toArray(new String[0]));
    }

    private String primaryCondition(TModel model, List<String> args) {
        StringBuilder where = new StringBuilder();
        getPrimaryConditionClause(model).appendConditionToQuery(where, args);
        return where.toString();
    }
}
