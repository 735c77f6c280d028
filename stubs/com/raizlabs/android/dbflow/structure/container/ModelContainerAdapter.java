// Small stand-in replacement for DBFlow written for this project: base of the generated _Container classes.
package com.raizlabs.android.dbflow.structure.container;

import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;

import java.util.HashMap;
import java.util.Map;

public abstract class ModelContainerAdapter<TModel> {
    /**
     * The Java type of the value kept under each key.
     */
    protected final Map<String, Class> columnMap = new HashMap<>();

    public ModelContainerAdapter(DatabaseDefinition databaseDefinition) {
    }

    public abstract TModel toModel(ModelContainer<TModel, ?> container);

    public abstract void loadFromCursor(Cursor cursor, ModelContainer<TModel, ?> container);
}
