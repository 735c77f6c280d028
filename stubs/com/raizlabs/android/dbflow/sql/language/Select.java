// Small stand-in replacement for DBFlow written for this project: the start of a SELECT query.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

public class Select {
    private final IProperty[] properties;

    /**
     * With no property the query selects every column.
     */
    public Select(IProperty... properties) {
        this.properties = properties;
    }

    public <TModel> From<TModel> from(Class<TModel> table) {
        return new From<>(this, table);
    }

    String getColumns() {
        return join(properties, "*");
    }

    static String join(IProperty[] properties, String none) {
        if (properties.length == 0) {
            return none;
        }
        StringBuilder columns = new StringBuilder();
        for (int i = 0; i < properties.length; i++) {
            if (i > 0) {
                columns.append(',');
            }
            columns.append(properties[i].getQuery());
        }
        return columns.toString();
    }
}
