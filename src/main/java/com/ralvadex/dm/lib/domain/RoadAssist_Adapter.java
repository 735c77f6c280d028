/*
 * Moves RoadAssist objects to and from the RoadAssist SQLite table for DBFlow. It supplies the
 * create and insert SQL, binds fields to statement slots or ContentValues, reads rows back from a
 * cursor and checks whether a row exists by primary key. Column metadata comes from
 * RoadAssist_Table. The insert paths leave _id out so the database assigns it, and
 * updateAutoIncrement then copies the new id into the model. The slot numbers in the bind methods
 * must stay in step with the column lists in the two INSERT strings.
 */
package com.ralvadex.dm.lib.domain;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

public final class RoadAssist_Adapter extends ModelAdapter<RoadAssist> {
  public RoadAssist_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<RoadAssist> getModelClass() {
    return RoadAssist.class;
  }

  @Override
  public final String getTableName() {
    return "`RoadAssist`";
  }

  /**
   * Receives the key the database generated; longValue narrows any Number type to the long field.
   */
  @Override
  public final void updateAutoIncrement(RoadAssist model, Number id)  {
    model._id = id.longValue();
  }

  @Override
  public final Number getAutoIncrementingId(RoadAssist model)  {
    return model._id;
  }

  @Override
  public final String getAutoIncrementingColumnName()  {
    return "_id";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return RoadAssist_Table.getAllColumnProperties();
  }

  /**
   * Fills every column except _id. A null string becomes an explicit putNull, so a reused
   * ContentValues never keeps a stale value under that key. The two int columns are always
   * written.
   */
  public final void bindToInsertValues(ContentValues values, RoadAssist model)  {
    if (model.actionId != null) {
      values.put(RoadAssist_Table.actionId.getCursorKey(), model.actionId);
    } else {
      values.putNull(RoadAssist_Table.actionId.getCursorKey());
    }
    if (model.title != null) {
      values.put(RoadAssist_Table.title.getCursorKey(), model.title);
    } else {
      values.putNull(RoadAssist_Table.title.getCursorKey());
    }
    if (model.description != null) {
      values.put(RoadAssist_Table.description.getCursorKey(), model.description);
    } else {
      values.putNull(RoadAssist_Table.description.getCursorKey());
    }
    values.put(RoadAssist_Table.actionType.getCursorKey(), model.actionType);
    if (model.actionValue != null) {
      values.put(RoadAssist_Table.actionValue.getCursorKey(), model.actionValue);
    } else {
      values.putNull(RoadAssist_Table.actionValue.getCursorKey());
    }
    values.put(RoadAssist_Table.order.getCursorKey(), model.order);
  }

  @Override
  public final void bindToContentValues(ContentValues values, RoadAssist model)  {
    // Update path: adds _id first, then the same six columns that an insert uses.
    values.put(RoadAssist_Table._id.getCursorKey(), model._id);
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement sqLiteStatement, RoadAssist model, int start)  {
    if (model.actionId != null) {
      sqLiteStatement.bindString(1 + start, model.actionId);
    } else {
      sqLiteStatement.bindNull(1 + start);
    }
    if (model.title != null) {
      sqLiteStatement.bindString(2 + start, model.title);
    } else {
      sqLiteStatement.bindNull(2 + start);
    }
    if (model.description != null) {
      sqLiteStatement.bindString(3 + start, model.description);
    } else {
      sqLiteStatement.bindNull(3 + start);
    }
    // The int fields are widened and bound with bindLong, since the statement binds integer values
    // as long.
    sqLiteStatement.bindLong(4 + start, model.actionType);
    if (model.actionValue != null) {
      sqLiteStatement.bindString(5 + start, model.actionValue);
    } else {
      sqLiteStatement.bindNull(5 + start);
    }
    sqLiteStatement.bindLong(6 + start, model.order);
  }

  @Override
  public final void bindToStatement(DatabaseStatement sqLiteStatement, RoadAssist model)  {
    // Fills the seven-slot compiled query: _id takes slot 1, and passing start 1 moves the rest to
    // slots 2 through 7, so actionId goes to 2 and order to 7.
    sqLiteStatement.bindLong(1, model._id);
    bindToInsertStatement(sqLiteStatement, model, 1);
  }

  @Override
  public final String getInsertStatementQuery() {
    // Leaves out _id so SQLite assigns the key. Its six placeholders match bindToInsertStatement
    // with start 0.
    return "INSERT INTO `RoadAssist`(`actionId`,`title`,`description`,`actionType`,`actionValue`,`order`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Includes _id, matching bindToStatement, so the row is written with the model's existing key.
    return "INSERT INTO `RoadAssist`(`_id`,`actionId`,`title`,`description`,`actionType`,`actionValue`,`order`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // order is backtick-quoted because it is an SQL keyword. The AUTOINCREMENT key is the value
    // updateAutoIncrement later copies back.
    return "CREATE TABLE IF NOT EXISTS `RoadAssist`(`_id` INTEGER PRIMARY KEY AUTOINCREMENT,`actionId` TEXT,`title` TEXT,`description` TEXT,`actionType` INTEGER,`actionValue` TEXT,`order` INTEGER);";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, RoadAssist model)  {
    // Each column is looked up by name, so a cursor from a partial select still loads. A missing
    // column (index -1) or a NULL value resets the field to 0 or null instead of leaving an
    // earlier value.
    int index_id = cursor.getColumnIndex("_id");
    if (index_id != -1 && !cursor.isNull(index_id)) {
      model._id = cursor.getLong(index_id);
    } else {
      model._id = 0;
    }
    int index_actionId = cursor.getColumnIndex("actionId");
    if (index_actionId != -1 && !cursor.isNull(index_actionId)) {
      model.actionId = cursor.getString(index_actionId);
    } else {
      model.actionId = null;
    }
    int index_title = cursor.getColumnIndex("title");
    if (index_title != -1 && !cursor.isNull(index_title)) {
      model.title = cursor.getString(index_title);
    } else {
      model.title = null;
    }
    int index_description = cursor.getColumnIndex("description");
    if (index_description != -1 && !cursor.isNull(index_description)) {
      model.description = cursor.getString(index_description);
    } else {
      model.description = null;
    }
    int index_actionType = cursor.getColumnIndex("actionType");
    if (index_actionType != -1 && !cursor.isNull(index_actionType)) {
      model.actionType = cursor.getInt(index_actionType);
    } else {
      model.actionType = 0;
    }
    int index_actionValue = cursor.getColumnIndex("actionValue");
    if (index_actionValue != -1 && !cursor.isNull(index_actionValue)) {
      model.actionValue = cursor.getString(index_actionValue);
    } else {
      model.actionValue = null;
    }
    int index_order = cursor.getColumnIndex("order");
    if (index_order != -1 && !cursor.isNull(index_order)) {
      model.order = cursor.getInt(index_order);
    } else {
      model.order = 0;
    }
  }

  @Override
  public final boolean exists(RoadAssist model, DatabaseWrapper wrapper) {
    // Skips the query when _id is 0 or negative, treating the model as never saved. Otherwise it
    // counts rows with that _id and reports whether there is at least one.
    return model._id > 0 && new Select(com.raizlabs.android.dbflow.sql.language.Method.count(new com.raizlabs.android.dbflow.sql.language.property.IProperty[]{})).from(RoadAssist.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final com.raizlabs.android.dbflow.sql.language.ConditionGroup getPrimaryConditionClause(RoadAssist model) {
    // Condition on _id alone, which exists uses to find the row.
    com.raizlabs.android.dbflow.sql.language.ConditionGroup clause = com.raizlabs.android.dbflow.sql.language.ConditionGroup.clause();
    clause.and(RoadAssist_Table._id.eq(model._id));
    return clause;
  }

  @Override
  public final RoadAssist newInstance() {
    return new RoadAssist();
  }

  @Override
  public final BaseProperty getProperty(String columnName) {
    return RoadAssist_Table.getProperty(columnName);
  }
}
