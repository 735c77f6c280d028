package com.ralvadex.dm.lib.domain;

import com.raizlabs.android.dbflow.d.b_2;
import com.raizlabs.android.dbflow.e.a.a.a_2;
import com.raizlabs.android.dbflow.e.a.a.c;
import com.raizlabs.android.dbflow.e.a.a.d;
import com.raizlabs.android.dbflow.e.a.a.e;
import com.raizlabs.android.dbflow.e.a.a.f;
import com.raizlabs.android.dbflow.e.c_2;

/**
 * Column properties for RoadAssist. The names must match the column names used in
 * RoadAssist_Adapter's queries.
 */
public final class RoadAssist_Table {
  public static final b_2 PROPERTY_CONVERTER = new b_2() {
    @Override
    @SuppressWarnings("unchecked")
    public c fromName(String propertyName) {
      return getProperty(propertyName);
    }
  };

  public static final e _id = new e(RoadAssist.class, "_id");

  public static final f<String> actionId =
      new f<String>(RoadAssist.class, "actionId");

  public static final f<String> title =
      new f<String>(RoadAssist.class, "title");

  public static final f<String> description =
      new f<String>(RoadAssist.class, "description");

  public static final d actionType =
      new d(RoadAssist.class, "actionType");

  public static final f<String> actionValue =
      new f<String>(RoadAssist.class, "actionValue");

  public static final d order =
      new d(RoadAssist.class, "order");

  public static final c[] getAllColumnProperties() {
    // Same column order as getCompiledStatementQuery. Each call returns a new array.
    return new c[]{_id, actionId, title, description, actionType, actionValue, order};
  }

  public static a_2 getProperty(String columnName) {
    // Only the backtick-quoted names below match. Any other name throws IllegalArgumentException.
    switch (c_2.b(columnName)) {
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
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
