// Small stand-in replacement for DBFlow written for this project: a double column.
package com.raizlabs.android.dbflow.sql.language.property;

public class DoubleProperty extends BaseProperty {

    public DoubleProperty(Class<?> table, String columnName) {
        super(table, columnName);
    }
}
