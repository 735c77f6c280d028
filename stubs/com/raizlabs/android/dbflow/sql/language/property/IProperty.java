// Small stand-in replacement for DBFlow written for this project: a column (or a function of columns) in a query.
package com.raizlabs.android.dbflow.sql.language.property;

public interface IProperty {

    /**
     * The text that stands for this property in a SELECT list.
     */
    String getQuery();

    /**
     * The key under which a model container keeps this property's value.
     */
    String getContainerKey();
}
