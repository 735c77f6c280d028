// Small stand-in replacement for DBFlow written for this project: hands the adapters their type converters.
package com.raizlabs.android.dbflow.config;

import com.raizlabs.android.dbflow.converter.DateConverter;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class DatabaseHolder {
    private final Map<Class<?>, Object> typeConverters = new HashMap<>();

    DatabaseHolder() {
        typeConverters.put(Date.class, new DateConverter());
    }

    /**
     * The converter for a field type, or null when the type needs none.
     */
    public Object getTypeConverterForClass(Class<?> clazz) {
        return typeConverters.get(clazz);
    }
}
