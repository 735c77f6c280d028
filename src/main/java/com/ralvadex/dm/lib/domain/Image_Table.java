/*
 * Holds the typed column properties of the `Image` table, which Image_Adapter and queries use to
 * name columns. getAllColumnProperties lists them in table order. getProperty resolves a column
 * name to its property, whether or not the name is backquoted.
 */
package com.ralvadex.dm.lib.domain;

import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.DoubleProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.QueryBuilder;

public final class Image_Table {
    /**
     * Lets name-based lookups resolve columns through getProperty, so an unknown name throws here
     * as well.
     */
    public static final com.raizlabs.android.dbflow.runtime.BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new com.raizlabs.android.dbflow.runtime.BaseContentProvider.PropertyConverter() {
        public IProperty fromName(String columnName) {
            return Image_Table.getProperty(columnName);
        }
    };
    public static final Property<String> Id = new Property<>(Image.class, "Id");
    public static final LongProperty _id = new LongProperty(Image.class, "_id");
    public static final Property<String> absoluteUrl = new Property<>(Image.class, "absoluteUrl");
    public static final DoubleProperty acpectRation = new DoubleProperty(Image.class, "acpectRation");
    public static final Property<String> url = new Property<>(Image.class, "url");

    public static final IProperty[] getAllColumnProperties() {
        // Order is _id, Id, url, absoluteUrl, acpectRation, the same order as the CREATE TABLE and
        // the compiled insert query.
        return new IProperty[]{_id, Id, url, absoluteUrl, acpectRation};
    }

    public static BaseProperty getProperty(String columnName) {
        // The name is brought to its backquoted form before matching, so "url" and "`url`" both
        // hit the "`url`" case; the switch matches exactly, so "`id`" does not match "`Id`".
        String quotedName = QueryBuilder.quoteIfNeeded(columnName);
        switch (quotedName) {
            case "`_id`":
                return _id;
            case "`Id`":
                return Id;
            case "`url`":
                return url;
            case "`absoluteUrl`":
                return absoluteUrl;
            case "`acpectRation`":
                return acpectRation;
            default:
                // Any other name fails at once instead of returning null.
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }
}
