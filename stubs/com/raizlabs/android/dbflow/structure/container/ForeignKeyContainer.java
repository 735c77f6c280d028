// Small stand-in replacement for DBFlow written for this project: a model container over a map of column values.
package com.raizlabs.android.dbflow.structure.container;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.Model;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * In this stub toModel builds the model from the map through the table's container adapter, with
 * no lookup; DBFlow's ForeignKeyContainer loads the row by its primary key and caches it.
 */
public class ForeignKeyContainer<TModel> extends BaseModelContainer<TModel, Map<String, Object>> {

    public ForeignKeyContainer(Class<TModel> table) {
        this(table, new LinkedHashMap<String, Object>());
    }

    public ForeignKeyContainer(Class<TModel> table, Map<String, Object> data) {
        super(table, data);
    }

    @Override
    public Map<String, Object> newDataInstance() {
        return new LinkedHashMap<>();
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public BaseModelContainer getInstance(Object inValue, Class<? extends Model> columnClass) {
        return inValue == null ? null : new ForeignKeyContainer(columnClass, (Map<String, Object>) inValue);
    }

    @Override
    public Object getValue(String key) {
        return data.get(key);
    }

    @Override
    public void put(String key, Object value) {
        data.put(key, value);
    }

    public void put(IProperty property, Object value) {
        put(property.getContainerKey(), value);
    }
}
