// Small stand-in replacement for DBFlow written for this project: a table row class; saves and deletes through its table's adapter.
package com.raizlabs.android.dbflow.structure;

import com.raizlabs.android.dbflow.config.FlowManager;

public class BaseModel implements Model {

    /**
     * Updates the row when it exists, else inserts it.
     */
    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void save() {
        ModelAdapter adapter = FlowManager.getModelAdapter(getClass());
        adapter.save(this);
    }

    /**
     * Deletes the row with this model's primary key.
     */
    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void delete() {
        ModelAdapter adapter = FlowManager.getModelAdapter(getClass());
        adapter.delete(this);
    }
}
