// Small stand-in replacement for DBFlow written for this project: the typed getters and save/delete of a model container.
package com.raizlabs.android.dbflow.structure.container;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

public abstract class BaseModelContainer<TModel, DataClass> implements ModelContainer<TModel, DataClass> {
    protected final Class<TModel> table;
    protected final DataClass data;

    protected BaseModelContainer(Class<TModel> table, DataClass data) {
        this.table = table;
        this.data = data;
    }

    @Override
    public DataClass getData() {
        return data;
    }

    @Override
    public String getStringValue(String key) {
        Object value = getValue(key);
        return value == null ? null : String.valueOf(value);
    }

    @Override
    public int getIntValue(String key) {
        Long value = getLongValue(key);
        return value == null ? 0 : value.intValue();
    }

    /**
     * A Boolean reads as 1 or 0.
     */
    @Override
    public Long getLongValue(String key) {
        Object value = getValue(key);
        if (value instanceof Boolean) {
            return (Boolean) value ? 1L : 0L;
        }
        return value == null ? null : ((Number) value).longValue();
    }

    @Override
    public long getLngValue(String key) {
        Long value = getLongValue(key);
        return value == null ? 0 : value;
    }

    /**
     * Flags loaded from the table are kept as the numbers 1 or 0; only 1 reads as true.
     */
    @Override
    public boolean getBoolValue(String key) {
        Object value = getValue(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        return value != null && ((Number) value).intValue() == 1;
    }

    @Override
    public void putDefault(String key) {
        put(key, null);
    }

    /**
     * The model the table's container adapter makes from these values.
     */
    public TModel toModel() {
        return FlowManager.getContainerAdapter(table).toModel(this);
    }

    /**
     * Saves the values as a row through the model they make, and puts the row id the database
     * gave back under its column.
     */
    @Override
    public void save() {
        ModelAdapter<TModel> adapter = FlowManager.getModelAdapter(table);
        TModel model = toModel();
        adapter.save(model);
        String idColumn = adapter.getAutoIncrementingColumnName();
        if (idColumn != null) {
            put(idColumn, adapter.getAutoIncrementingId(model));
        }
    }

    @Override
    public void delete() {
        FlowManager.getModelAdapter(table).delete(toModel());
    }
}
