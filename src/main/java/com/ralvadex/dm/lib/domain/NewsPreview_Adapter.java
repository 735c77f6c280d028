/*
 * Maps NewsPreview objects to and from rows of the NewsPreview table for DBFlow. Writes go through
 * either a ContentValues map or a prepared statement whose eleven placeholders follow the column
 * order of the INSERT text. Both write paths save the linked Image first so its _id can be stored
 * as the foreign key. Reading copies each column from a cursor into the model and runs one extra
 * Image query per row to rebuild the thumbnail. The Date converter taken from the holder is the
 * only state kept, and it turns dates into the long values held in the INTEGER date column and
 * back.
 */
package com.ralvadex.dm.lib.domain;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.converter.DateConverter;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.Date;

public final class NewsPreview_Adapter extends ModelAdapter<NewsPreview> {
 /**
  * Shared by the write and read paths: getDBValue turns a Date into the Long written to the date
  * column, and getModelValue turns the stored long back into a Date.
  */
 private final DateConverter global_typeConverterDateConverter;

 public NewsPreview_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
  super(databaseDefinition);
  // The holder returns the converter registered for Date, and the cast requires it to be a
  // DateConverter, otherwise construction fails with a ClassCastException.
  global_typeConverterDateConverter = (DateConverter)holder.getTypeConverterForClass(Date.class);
 }

 public final Class<NewsPreview> getModelClass() {
  return NewsPreview.class;
 }

 public final String getTableName() {
  return "`NewsPreview`";
 }

 public final com.raizlabs.android.dbflow.sql.language.property.IProperty[] getAllColumnProperties() {
  return NewsPreview_Table.getAllColumnProperties();
 }

 /**
  * Every column gets a key, with putNull where the field is null, so the map always carries all
  * eleven columns and a null field is written as an explicit NULL rather than left out.
  */
 public final void bindToInsertValues(ContentValues contentValues, NewsPreview model) {
  if (model.newsId != null) {
   contentValues.put(NewsPreview_Table.newsId.getCursorKey(),model.newsId );
  } else  {
   contentValues.putNull(NewsPreview_Table.newsId.getCursorKey());
  }
  if (model.title != null) {
   contentValues.put(NewsPreview_Table.title.getCursorKey(),model.title );
  } else  {
   contentValues.putNull(NewsPreview_Table.title.getCursorKey());
  }
  if (model.subTitle != null) {
   contentValues.put(NewsPreview_Table.subTitle.getCursorKey(),model.subTitle );
  } else  {
   contentValues.putNull(NewsPreview_Table.subTitle.getCursorKey());
  }
  if (model.source != null) {
   contentValues.put(NewsPreview_Table.source.getCursorKey(),model.source );
  } else  {
   contentValues.putNull(NewsPreview_Table.source.getCursorKey());
  }
  // A null date skips the converter and leaves refdate null, so the column is written as NULL.
  Long refdate = null;
  if (model.date != null) {
   refdate = global_typeConverterDateConverter.getDBValue(model.date);
  }
  if (refdate != null) {
   contentValues.put(NewsPreview_Table.date.getCursorKey(),refdate );
  } else {
   contentValues.putNull(NewsPreview_Table.date.getCursorKey());
  }
  if (model.thumbnail != null) {
   // Saving the Image first gives it a row and an _id before that id is written as the foreign
   // key, so storing a NewsPreview also writes its thumbnail.
   model.thumbnail.save();
   contentValues.put(NewsPreview_Table.thumbnail__id.getCursorKey(), model.thumbnail._id );
  } else  {
   contentValues.putNull("`thumbnail__id`");
  }
  contentValues.put(NewsPreview_Table.imagesCount.getCursorKey(),model. imagesCount);
  contentValues.put(NewsPreview_Table.commentsCount.getCursorKey(),model. commentsCount);
  contentValues.put(NewsPreview_Table.likesCount.getCursorKey(),model. likesCount);
  // SQLite has no boolean type, so flags are stored as 1 or 0 in INTEGER columns, and
  // loadFromCursor reads only 1 back as true.
  contentValues.put(NewsPreview_Table.commentsEnabled.getCursorKey(), model.commentsEnabled ? 1 : 0);
  contentValues.put(NewsPreview_Table.isTitleVisible.getCursorKey(), model.isTitleVisible ? 1 : 0);
 }

 public final void bindToContentValues(ContentValues contentValues, NewsPreview model) {
  // The same mapping serves both inserts and other writes, so all eleven columns, including the
  // primary key, are written either way.
  bindToInsertValues(contentValues, model);
 }

 /**
  * Placeholder positions are 1-based, offset by start, and must follow the column order in
  * getInsertStatementQuery. With start 0, newsId binds at 1, date at 5, the thumbnail id at 6 and
  * isTitleVisible at 11.
  */
 public final void bindToInsertStatement(DatabaseStatement sqLiteStatement, NewsPreview model, int start) {
  if (model.newsId != null) {
   sqLiteStatement.bindString(1 + start, model.newsId );
  } else {
   sqLiteStatement.bindNull(1 + start);
  }
  if (model.title != null) {
   sqLiteStatement.bindString(2 + start, model.title );
  } else {
   sqLiteStatement.bindNull(2 + start);
  }
  if (model.subTitle != null) {
   sqLiteStatement.bindString(3 + start, model.subTitle );
  } else {
   sqLiteStatement.bindNull(3 + start);
  }
  if (model.source != null) {
   sqLiteStatement.bindString(4 + start, model.source );
  } else {
   sqLiteStatement.bindNull(4 + start);
  }
  // Same date handling as the ContentValues path: a null date binds NULL instead of reaching the
  // converter.
  Long refdate = null;
  if (model.date != null) {
   refdate = global_typeConverterDateConverter.getDBValue(model.date);
  }
  if (refdate != null) {
   sqLiteStatement.bindLong(5 + start, refdate );
  } else {
   sqLiteStatement.bindNull(5 + start);
  }
  if (model.thumbnail != null) {
   // As in bindToInsertValues, the thumbnail is saved before its _id is bound at position 6.
   model.thumbnail.save();
   sqLiteStatement.bindLong(6 + start, model.thumbnail._id);
  } else {
   sqLiteStatement.bindNull(6 + start);
  }
  sqLiteStatement.bindLong(7 + start, model.imagesCount);
  sqLiteStatement.bindLong(8 + start, model.commentsCount);
  sqLiteStatement.bindLong(9 + start, model.likesCount);
  sqLiteStatement.bindLong(10 + start, model.commentsEnabled ? 1 : 0);
  sqLiteStatement.bindLong(11 + start, model.isTitleVisible ? 1 : 0);
 }

 public final void bindToStatement(DatabaseStatement sqLiteStatement, NewsPreview model) {
  // A start of 0 places the first value at placeholder 1.
  bindToInsertStatement(sqLiteStatement, model, 0);
 }

 public final String getInsertStatementQuery() {
  return "INSERT INTO `NewsPreview`(`newsId`,`title`,`subTitle`,`source`,`date`,`thumbnail__id`,`imagesCount`,`commentsCount`,`likesCount`,`commentsEnabled`,`isTitleVisible`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
 }

 public final String getCompiledStatementQuery() {
  return "INSERT INTO `NewsPreview`(`newsId`,`title`,`subTitle`,`source`,`date`,`thumbnail__id`,`imagesCount`,`commentsCount`,`likesCount`,`commentsEnabled`,`isTitleVisible`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
 }

 public final String getCreationQuery() {
  // newsId is the primary key, so a second row with the same newsId conflicts. thumbnail__id
  // references the _id column of whatever table name FlowManager reports for Image when this query
  // is built.
  return "CREATE TABLE IF NOT EXISTS `NewsPreview`(`newsId` TEXT,`title` TEXT,`subTitle` TEXT,`source` TEXT,`date` INTEGER,`thumbnail__id` INTEGER,`imagesCount` INTEGER,`commentsCount` INTEGER,`likesCount` INTEGER,`commentsEnabled` INTEGER,`isTitleVisible` INTEGER, PRIMARY KEY(`newsId`), FOREIGN KEY(`thumbnail__id`) REFERENCES "+ FlowManager.getTableName(Image.class)+"(`_id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
 }

 /**
  * Columns are looked up by name, so a cursor that carries only some of the columns still works. A
  * column that is absent (index -1) or NULL sets the field to null, 0 or false.
  */
 public final void loadFromCursor(Cursor cursor, NewsPreview model) {
  int index_newsId = cursor.getColumnIndex("newsId");
  if (index_newsId != -1 &&  !cursor.isNull(index_newsId)) {
   model.newsId = cursor.getString(index_newsId);
  } else {
   model.newsId = null;
  }
  int index_title = cursor.getColumnIndex("title");
  if (index_title != -1 &&  !cursor.isNull(index_title)) {
   model.title = cursor.getString(index_title);
  } else {
   model.title = null;
  }
  int index_subTitle = cursor.getColumnIndex("subTitle");
  if (index_subTitle != -1 &&  !cursor.isNull(index_subTitle)) {
   model.subTitle = cursor.getString(index_subTitle);
  } else {
   model.subTitle = null;
  }
  int index_source = cursor.getColumnIndex("source");
  if (index_source != -1 &&  !cursor.isNull(index_source)) {
   model.source = cursor.getString(index_source);
  } else {
   model.source = null;
  }
  int index_date = cursor.getColumnIndex("date");
  if (index_date != -1 &&  !cursor.isNull(index_date)) {
   model.date = global_typeConverterDateConverter.getModelValue(cursor.getLong(index_date));
  } else {
   model.date = null;
  }
  // Each row with a thumbnail id triggers its own Image query, so loading many rows costs one
  // extra query per row. When the column is absent or NULL there is no else branch, and
  // model.thumbnail keeps whatever value it already had.
  int index_thumbnail_id = cursor.getColumnIndex("thumbnail__id");
  if (index_thumbnail_id != -1 &&  !cursor.isNull(index_thumbnail_id)) {
   model.thumbnail = new Select().from(Image.class).where().and(Image_Table._id.eq(cursor.getLong(index_thumbnail_id))).querySingle();
  }
  int index_imagesCount = cursor.getColumnIndex("imagesCount");
  if (index_imagesCount != -1 &&  !cursor.isNull(index_imagesCount)) {
   model.imagesCount = cursor.getInt(index_imagesCount);
  } else {
   model.imagesCount = 0;
  }
  int index_commentsCount = cursor.getColumnIndex("commentsCount");
  if (index_commentsCount != -1 &&  !cursor.isNull(index_commentsCount)) {
   model.commentsCount = cursor.getInt(index_commentsCount);
  } else {
   model.commentsCount = 0;
  }
  int index_likesCount = cursor.getColumnIndex("likesCount");
  if (index_likesCount != -1 &&  !cursor.isNull(index_likesCount)) {
   model.likesCount = cursor.getInt(index_likesCount);
  } else {
   model.likesCount = 0;
  }
  int index_commentsEnabled = cursor.getColumnIndex("commentsEnabled");
  if (index_commentsEnabled != -1 &&  !cursor.isNull(index_commentsEnabled)) {
   // Only the stored value 1 counts as true; 0, or any other number such as 2, reads as false.
   model.commentsEnabled = cursor.getInt(index_commentsEnabled) == 1;
  } else {
   model.commentsEnabled = false;
  }
  int index_isTitleVisible = cursor.getColumnIndex("isTitleVisible");
  if (index_isTitleVisible != -1 &&  !cursor.isNull(index_isTitleVisible)) {
   model.isTitleVisible = cursor.getInt(index_isTitleVisible) == 1;
  } else {
   model.isTitleVisible = false;
  }
 }

 public final boolean exists(NewsPreview model, DatabaseWrapper databaseWrapper) {
  // Counts the rows whose newsId equals the model's newsId and reports true when that count is
  // above zero.
  return new Select(Method.count(new com.raizlabs.android.dbflow.sql.language.property.IProperty[0])).from(NewsPreview.class).where(getPrimaryConditionClause(model)).count(databaseWrapper) > 0;
 }

 public final com.raizlabs.android.dbflow.sql.language.ConditionGroup getPrimaryConditionClause(NewsPreview model) {
  com.raizlabs.android.dbflow.sql.language.ConditionGroup clause = com.raizlabs.android.dbflow.sql.language.ConditionGroup.clause();
  // The primary key is the single column newsId, so this one condition identifies a row, as exists
  // above relies on.
  clause.and(NewsPreview_Table.newsId.eq(model.newsId));
  return clause;
 }

 public final NewsPreview newInstance() {
  return new NewsPreview();
 }

 public final BaseProperty getProperty(String propName) {
  return NewsPreview_Table.getProperty(propName);
 }
}
