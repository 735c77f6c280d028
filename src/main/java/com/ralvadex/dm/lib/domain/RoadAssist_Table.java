/*
 * Static column descriptors for the RoadAssist table: one typed property per column for queries,
 * plus name lookup. RoadAssist_Adapter reads its column list and lookups from here. The field
 * list, the array and the switch must name the same seven columns.
 */
package com.ralvadex.dm.lib.domain;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider.PropertyConverter;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.QueryBuilder;

public final class RoadAssist_Table {
  /**
   * Resolves a name for a DBFlow content provider through getProperty, so the same unknown-name
   * exception applies.
   */
  public static final PropertyConverter PROPERTY_CONVERTER = new PropertyConverter() {
    @Override
    @SuppressWarnings("unchecked")
    public IProperty fromName(String propertyName) {
      return getProperty(propertyName);
    }
  };

  /**
   * The auto-increment key as a long, matching the _id field the adapter reads and writes.
   */
  public static final LongProperty _id = new LongProperty(RoadAssist.class, "_id");

  public static final Property<String> actionId =
      new Property<String>(RoadAssist.class, "actionId");

  public static final Property<String> title =
      new Property<String>(RoadAssist.class, "title");

  public static final Property<String> description =
      new Property<String>(RoadAssist.class, "description");

  public static final IntProperty actionType =
      new IntProperty(RoadAssist.class, "actionType");

  public static final Property<String> actionValue =
      new Property<String>(RoadAssist.class, "actionValue");

  public static final IntProperty order =
      new IntProperty(RoadAssist.class, "order");

  /**
   * A new array on each call, with _id first and the columns in declaration order.
   */
  public static final IProperty[] getAllColumnProperties() {
    return new IProperty[]{_id, actionId, title, description, actionType, actionValue, order};
  }

  public static BaseProperty getProperty(String columnName) {
    // Quoting normalises title and `title` to the same case label. Matching is case-sensitive.
    switch (QueryBuilder.quoteIfNeeded(columnName)) {
      case "`_id`": {
        return _id;
      }
      case "`actionId`": {
        return actionId;
      }
      case "`title`": {
        return title;
      }
      case "`description`": {
        return description;
      }
      case "`actionType`": {
        return actionType;
      }
      case "`actionValue`": {
        return actionValue;
      }
      case "`order`": {
        return order;
      }
      // Any name that is not one of the seven columns throws instead of returning null.
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
