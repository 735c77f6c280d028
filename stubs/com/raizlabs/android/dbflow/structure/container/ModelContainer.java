// Small stand-in replacement for DBFlow written for this project: a table row kept as values under column keys instead of a model object.
package com.raizlabs.android.dbflow.structure.container;

import com.raizlabs.android.dbflow.structure.Model;

public interface ModelContainer<TModel, DataClass> extends Model {

    /**
     * The object that holds the values.
     */
    DataClass getData();

    /**
     * A new, empty object of the kind that holds the values.
     */
    DataClass newDataInstance();

    /**
     * A container of the same kind over inValue for the table columnClass; null when inValue is
     * null.
     */
    BaseModelContainer getInstance(Object inValue, Class<? extends Model> columnClass);

    Object getValue(String key);

    String getStringValue(String key);

    int getIntValue(String key);

    Long getLongValue(String key);

    long getLngValue(String key);

    boolean getBoolValue(String key);

    void put(String key, Object value);

    /**
     * Puts null under key; the int, long and boolean getters read it as 0 and false.
     */
    void putDefault(String key);
}
