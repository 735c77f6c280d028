// Small stand-in replacement for DBFlow written for this project: a piece of a WHERE clause.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

public interface SQLCondition {

    /**
     * Appends this condition to query, with a ? for each value, and adds the values to args in
     * the same order.
     */
    void appendConditionToQuery(StringBuilder query, List<String> args);
}
