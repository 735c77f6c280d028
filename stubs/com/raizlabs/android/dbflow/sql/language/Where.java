// Small stand-in replacement for DBFlow written for this project: a SELECT with its WHERE conditions, run on SQLite.
package com.raizlabs.android.dbflow.sql.language;

import android.database.Cursor;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.container.ModelContainer;
import com.raizlabs.android.dbflow.structure.container.ModelContainerAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.List;

public class Where<TModel> {
    private final From<TModel> from;
    private final ConditionGroup conditions = ConditionGroup.clause();

    Where(From<TModel> from, SQLCondition... conditions) {
        this.from = from;
        for (SQLCondition condition : conditions) {
            this.conditions.and(condition);
        }
    }

    public Where<TModel> and(SQLCondition condition) {
        conditions.and(condition);
        return this;
    }

    public List<TModel> queryList() {
        return load("");
    }

    /**
     * The first matching row, or null when none matches.
     */
    public TModel querySingle() {
        List<TModel> models = load(" LIMIT 1");
        return models.isEmpty() ? null : models.get(0);
    }

    /**
     * Runs the query (a SELECT COUNT(*)) on the given database and returns its number.
     */
    public long count(DatabaseWrapper database) {
        Cursor cursor = query(database, "");
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * Fills container from the first matching row and returns it; null when none matches. The
     * table's container adapter loads the row when it has one, else each column is put under its
     * name.
     */
    public ModelContainer<TModel, ?> queryModelContainer(ModelContainer<TModel, ?> container) {
        Cursor cursor = query(database(), " LIMIT 1");
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            ModelContainerAdapter<TModel> adapter = FlowManager.getContainerAdapter(from.table);
            if (adapter != null) {
                adapter.loadFromCursor(cursor, container);
            } else {
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    container.put(cursor.getColumnName(i), getValue(cursor, i));
                }
            }
            return container;
        } finally {
            cursor.close();
        }
    }

    private static Object getValue(Cursor cursor, int index) {
        switch (cursor.getType(index)) {
            case Cursor.FIELD_TYPE_INTEGER:
                return cursor.getLong(index);
            case Cursor.FIELD_TYPE_FLOAT:
                return cursor.getDouble(index);
            case Cursor.FIELD_TYPE_STRING:
                return cursor.getString(index);
            case Cursor.FIELD_TYPE_BLOB:
                return cursor.getBlob(index);
            default:
                return null;
        }
    }

    private List<TModel> load(String limit) {
        // An unregistered table gives a null adapter in this stub, and that fails only at
        // newInstance, so an empty result slips through; DBFlow's FlowManager throws a
        // configuration error up front.
        ModelAdapter<TModel> adapter = FlowManager.getModelAdapter(from.table);
        List<TModel> models = new ArrayList<>();
        Cursor cursor = query(database(), limit);
        try {
            while (cursor.moveToNext()) {
                TModel model = adapter.newInstance();
                adapter.loadFromCursor(cursor, model);
                models.add(model);
            }
        } finally {
            cursor.close();
        }
        return models;
    }

    private DatabaseWrapper database() {
        return FlowManager.getDatabaseForTable(from.table).getWritableDatabase();
    }

    private Cursor query(DatabaseWrapper database, String limit) {
        StringBuilder query = new StringBuilder("SELECT ").append(from.select.getColumns())
                .append(" FROM ").append(FlowManager.getTableName(from.table));
        List<String> args = new ArrayList<>();
        if (conditions.size() > 0) {
            query.append(" WHERE ");
            conditions.appendConditionToQuery(query, args);
        }
        query.append(limit);
        // Condition values go in as bound string arguments here, while DBFlow writes them into the
        // SQL text itself; SQLite's column affinity still lets a bound "5" match an integer
        // column.
        return database.rawQuery(query.toString(), args.toArray(new String[0]));
    }
}
