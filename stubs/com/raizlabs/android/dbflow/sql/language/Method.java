// Small stand-in replacement for DBFlow written for this project: an SQL function in a SELECT list.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

public class Method implements IProperty {
    private final String query;

    private Method(String query) {
        this.query = query;
    }

    /**
     * COUNT(*) when no property is given.
     */
    public static Method count(IProperty... properties) {
        return new Method("COUNT(" + Select.join(properties, "*") + ")");
    }

    @Override
    public String getQuery() {
        return query;
    }

    @Override
    public String getContainerKey() {
        return query;
    }
}
