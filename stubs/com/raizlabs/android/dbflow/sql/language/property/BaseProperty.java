// Small stand-in replacement for DBFlow written for this project: a column of a table.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.QueryBuilder;

public abstract class BaseProperty implements IProperty {
    public final Class<?> table;
    public final String columnName;

    protected BaseProperty(Class<?> table, String columnName) {
        this.table = table;
        this.columnName = columnName;
    }

    /**
     * The quoted column name, the key of the column in ContentValues.
     */
    public String getCursorKey() {
        return QueryBuilder.quoteIfNeeded(columnName);
    }

    @Override
    public String getQuery() {
        return getCursorKey();
    }

    @Override
    public String getContainerKey() {
        return columnName;
    }
}
