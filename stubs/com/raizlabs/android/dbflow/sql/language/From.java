// Small stand-in replacement for DBFlow written for this project: SELECT ... FROM one table.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

public class From<TModel> {
    final Select select;
    final Class<TModel> table;

    From(Select select, Class<TModel> table) {
        this.select = select;
        this.table = table;
    }

    public Where<TModel> where(SQLCondition... conditions) {
        return new Where<>(this, conditions);
    }

    /**
     * Every row of the table, in the table's row order.
     */
    public List<TModel> queryList() {
        return where().queryList();
    }
}
