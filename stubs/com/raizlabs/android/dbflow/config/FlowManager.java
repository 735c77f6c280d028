// Small stand-in replacement for DBFlow written for this project: opens the database, registers the app's three tables and hands out their adapters.
package com.raizlabs.android.dbflow.config;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.container.ModelContainerAdapter;
import com.ralvadex.dm.lib.domain.Image_Adapter;
import com.ralvadex.dm.lib.domain.NewsPreview;
import com.ralvadex.dm.lib.domain.NewsPreview_Adapter;
import com.ralvadex.dm.lib.domain.NewsPreview_Container;
import com.ralvadex.dm.lib.domain.RoadAssist_Adapter;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class FlowManager {
    private static DatabaseDefinition database;
    private static final Map<Class<?>, ModelAdapter<?>> modelAdapters = new LinkedHashMap<>();
    private static final Map<Class<?>, ModelContainerAdapter<?>> containerAdapters = new HashMap<>();

    /**
     * Opens the database and does what DBFlow's generated database holder would: registers the
     * adapters of the app's tables and creates the tables. Image comes before NewsPreview, whose
     * table refers to it.
     */
    public static void init(FlowConfig flowConfig) {
        destroy();
        database = new DatabaseDefinition(flowConfig.getContext());
        DatabaseHolder holder = new DatabaseHolder();
        putModelAdapter(new Image_Adapter(holder, database));
        putModelAdapter(new NewsPreview_Adapter(holder, database));
        putModelAdapter(new RoadAssist_Adapter(holder, database));
        containerAdapters.put(NewsPreview.class, new NewsPreview_Container(holder, database));
        for (ModelAdapter<?> adapter : modelAdapters.values()) {
            database.getWritableDatabase().execSQL(adapter.getCreationQuery());
        }
    }

    private static void putModelAdapter(ModelAdapter<?> adapter) {
        modelAdapters.put(adapter.getModelClass(), adapter);
    }

    /**
     * Closes the database and forgets the adapters; init opens it again.
     */
    public static void destroy() {
        if (database != null) {
            database.close();
            database = null;
        }
        modelAdapters.clear();
        containerAdapters.clear();
    }

    /**
     * The quoted table name of a registered model class, e.g. `Image`.
     */
    public static String getTableName(Class<?> table) {
        return getModelAdapter(table).getTableName();
    }

    @SuppressWarnings("unchecked")
    public static <TModel> ModelAdapter<TModel> getModelAdapter(Class<TModel> table) {
        return (ModelAdapter<TModel>) modelAdapters.get(table);
    }

    /**
     * Null for a table that has no container adapter (only NewsPreview has one).
     */
    @SuppressWarnings("unchecked")
    public static <TModel> ModelContainerAdapter<TModel> getContainerAdapter(Class<TModel> table) {
        return (ModelContainerAdapter<TModel>) containerAdapters.get(table);
    }

    /**
     * The app keeps all its tables in one database.
     */
    public static DatabaseDefinition getDatabaseForTable(Class<?> table) {
        return database;
    }
}
