/*
 * Does the same row mapping as NewsPreview_Adapter, but over a ModelContainer, a holder of values
 * keyed by field name, instead of a NewsPreview object. The constructor fills columnMap with each
 * key and its Java type, and every read and write then goes through those string keys, so callers
 * must use exactly those names. Writing saves the thumbnail through an Image container before
 * binding its _id. Reading fills the container from a cursor, with a nested Image query per row
 * for the thumbnail. toModel turns a filled container into a plain NewsPreview, and
 * toForeignKeyContainer goes the other way, carrying the key alone.
 */
package com.ralvadex.dm.lib.domain;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.converter.DateConverter;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.container.BaseModelContainer;
import com.raizlabs.android.dbflow.structure.container.ForeignKeyContainer;
import com.raizlabs.android.dbflow.structure.container.ModelContainer;
import com.raizlabs.android.dbflow.structure.container.ModelContainerAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.Date;

public final class NewsPreview_Container extends ModelContainerAdapter<NewsPreview> {
 /**
  * Same role as in the adapter: converts between Date values in the container and longs in the
  * date column.
  */
 private final DateConverter global_typeConverterDateConverter;

 public NewsPreview_Container(com.raizlabs.android.dbflow.config.DatabaseHolder holder, com.raizlabs.android.dbflow.config.DatabaseDefinition databaseDefinition) {
  super(databaseDefinition);
  // The keys are field names, not column names: the thumbnail is registered as "thumbnail" with
  // type Image, while its database column is thumbnail__id.
  columnMap.put("newsId", String.class);
  columnMap.put("title", String.class);
  columnMap.put("subTitle", String.class);
  columnMap.put("source", String.class);
  columnMap.put("date", Date.class);
  columnMap.put("thumbnail", Image.class);
  columnMap.put("imagesCount", int.class);
  columnMap.put("commentsCount", int.class);
  columnMap.put("likesCount", int.class);
  columnMap.put("commentsEnabled", boolean.class);
  columnMap.put("isTitleVisible", boolean.class);

  global_typeConverterDateConverter = (DateConverter)holder.getTypeConverterForClass(Date.class);
 }

 public final Class<NewsPreview> getModelClass() {
  return NewsPreview.class;
 }

 public final String getTableName() {
  return "`NewsPreview`";
 }

 /**
  * Values are fetched by key with typed getters, and every column is written, as NULL where the
  * container gives no value.
  */
 public final void bindToInsertValues(ContentValues contentValues, ModelContainer<NewsPreview, ?> model) {
  java.lang.String model_newsId = model.getStringValue("newsId");
  if (model_newsId != null) {
   contentValues.put(NewsPreview_Table.newsId.getCursorKey(),model_newsId );
  } else  {
   contentValues.putNull(NewsPreview_Table.newsId.getCursorKey());
  }
  java.lang.String model_title = model.getStringValue("title");
  if (model_title != null) {
   contentValues.put(NewsPreview_Table.title.getCursorKey(),model_title );
  } else  {
   contentValues.putNull(NewsPreview_Table.title.getCursorKey());
  }
  java.lang.String model_subTitle = model.getStringValue("subTitle");
  if (model_subTitle != null) {
   contentValues.put(NewsPreview_Table.subTitle.getCursorKey(),model_subTitle );
  } else  {
   contentValues.putNull(NewsPreview_Table.subTitle.getCursorKey());
  }
  java.lang.String model_source = model.getStringValue("source");
  if (model_source != null) {
   contentValues.put(NewsPreview_Table.source.getCursorKey(),model_source );
  } else  {
   contentValues.putNull(NewsPreview_Table.source.getCursorKey());
  }
  java.lang.Long refdate = null;
  // Unlike the adapter, there is no null check here, so a missing date reaches the converter as
  // null. A null result writes the date column as NULL.
  refdate = global_typeConverterDateConverter.getDBValue(((java.util.Date)model.getValue("date")));
  if (refdate != null) {
   contentValues.put(NewsPreview_Table.date.getCursorKey(),refdate );
  } else {
   contentValues.putNull(NewsPreview_Table.date.getCursorKey());
  }
  // getInstance wraps the stored thumbnail value in a container for Image. When it gives null, the
  // foreign key is written as NULL. Otherwise the Image is saved first, so its _id exists when
  // getLngValue reads it.
  ModelContainer<Image, ?> refthumbnail = model.getInstance(model.getValue("thumbnail"), Image.class);
  if (refthumbnail != null) {
   refthumbnail.save();
   contentValues.put(NewsPreview_Table.thumbnail__id.getCursorKey(), refthumbnail.getLngValue("_id") );
  } else  {
   contentValues.putNull("`thumbnail__id`");
  }
  contentValues.put(NewsPreview_Table.imagesCount.getCursorKey(), model.getIntValue("imagesCount"));
  contentValues.put(NewsPreview_Table.commentsCount.getCursorKey(), model.getIntValue("commentsCount"));
  contentValues.put(NewsPreview_Table.likesCount.getCursorKey(), model.getIntValue("likesCount"));
  // The flags are put as booleans here, whereas bindToInsertStatement below converts them to 1 or
  // 0.
  contentValues.put(NewsPreview_Table.commentsEnabled.getCursorKey(), model.getBoolValue("commentsEnabled"));
  contentValues.put(NewsPreview_Table.isTitleVisible.getCursorKey(), model.getBoolValue("isTitleVisible"));
 }

 public final void bindToContentValues(ContentValues contentValues, ModelContainer<NewsPreview, ?> model) {
  bindToInsertValues(contentValues, model);
 }

 /**
  * Placeholders 1 to 11, shifted by start, follow the column order of the NewsPreview insert
  * query. With start 2, newsId binds at 3 and isTitleVisible at 13.
  */
 public final void bindToInsertStatement(DatabaseStatement sqLiteStatement, ModelContainer<NewsPreview, ?> model, int start) {
  java.lang.String model_newsId = model.getStringValue("newsId");
  if (model_newsId != null) {
   sqLiteStatement.bindString(1 + start, model_newsId );
  } else {
   sqLiteStatement.bindNull(1 + start);
  }
  java.lang.String model_title = model.getStringValue("title");
  if (model_title != null) {
   sqLiteStatement.bindString(2 + start, model_title );
  } else {
   sqLiteStatement.bindNull(2 + start);
  }
  java.lang.String model_subTitle = model.getStringValue("subTitle");
  if (model_subTitle != null) {
   sqLiteStatement.bindString(3 + start, model_subTitle );
  } else {
   sqLiteStatement.bindNull(3 + start);
  }
  java.lang.String model_source = model.getStringValue("source");
  if (model_source != null) {
   sqLiteStatement.bindString(4 + start, model_source );
  } else {
   sqLiteStatement.bindNull(4 + start);
  }
  java.lang.Long refdate = null;
  refdate = global_typeConverterDateConverter.getDBValue(((java.util.Date)model.getValue("date")));
  if (refdate != null) {
   sqLiteStatement.bindLong(5 + start, refdate );
  } else {
   sqLiteStatement.bindNull(5 + start);
  }
  ModelContainer<Image, ?> refthumbnail = model.getInstance(model.getValue("thumbnail"), Image.class);
  if (refthumbnail != null) {
   // Saving before binding gives the Image an _id, so storing the news item through this path
   // writes its thumbnail too.
   refthumbnail.save();
   sqLiteStatement.bindLong(6 + start, refthumbnail.getLngValue("_id"));
  } else {
   sqLiteStatement.bindNull(6 + start);
  }
  sqLiteStatement.bindLong(7 + start, model.getIntValue("imagesCount"));
  sqLiteStatement.bindLong(8 + start, model.getIntValue("commentsCount"));
  sqLiteStatement.bindLong(9 + start, model.getIntValue("likesCount"));
  sqLiteStatement.bindLong(10 + start, model.getBoolValue("commentsEnabled") ? 1 : 0);
  sqLiteStatement.bindLong(11 + start, model.getBoolValue("isTitleVisible") ? 1 : 0);
 }

 public final void bindToStatement(DatabaseStatement sqLiteStatement, ModelContainer<NewsPreview, ?> model) {
  // A start of 0 binds the first value at placeholder 1.
  bindToInsertStatement(sqLiteStatement, model, 0);
 }

 public final boolean exists(ModelContainer<NewsPreview, ?> model, DatabaseWrapper database) {
  // Counts the rows whose newsId matches the container's "newsId" value; any count above zero
  // means the row exists.
  return new Select(Method.count(new com.raizlabs.android.dbflow.sql.language.property.IProperty[0])).from(NewsPreview.class).where(getPrimaryConditionClause(model)).count(database) > 0;
 }

 public final com.raizlabs.android.dbflow.sql.language.ConditionGroup getPrimaryConditionClause(ModelContainer<NewsPreview, ?> model) {
  com.raizlabs.android.dbflow.sql.language.ConditionGroup clause = com.raizlabs.android.dbflow.sql.language.ConditionGroup.clause();
  // The key comes from the container's "newsId" entry, so that entry must be filled before exists
  // can match a row.
  clause.and(NewsPreview_Table.newsId.eq(model.getStringValue("newsId")));
  return clause;
 }

 /**
  * Builds a new NewsPreview rather than filling an existing one, copying each field by its
  * columnMap key.
  */
 public final NewsPreview toModel(ModelContainer<NewsPreview, ?> container) {
  NewsPreview model = new NewsPreview();
  model.newsId = container.getStringValue("newsId");
  model.title = container.getStringValue("title");
  model.subTitle = container.getStringValue("subTitle");
  model.source = container.getStringValue("source");
  // The date is read as a long and passed to the converter, which turns it back into a Date.
  model.date = global_typeConverterDateConverter.getModelValue(container.getLongValue("date"));
  // The thumbnail is converted only when getInstance gives a container; the Image container
  // adapter then turns it into an Image model. Otherwise thumbnail keeps the value a new
  // NewsPreview starts with.
  BaseModelContainer referencethumbnailContainer = container.getInstance(container.getValue("thumbnail"), Image.class); if (referencethumbnailContainer != null) { model.thumbnail = FlowManager.getContainerAdapter(Image.class).toModel(referencethumbnailContainer); }
  model.imagesCount = container.getIntValue("imagesCount");
  model.commentsCount = container.getIntValue("commentsCount");
  model.likesCount = container.getIntValue("likesCount");
  model.commentsEnabled = container.getBoolValue("commentsEnabled");
  model.isTitleVisible = container.getBoolValue("isTitleVisible");
  return model;
 }

 /**
  * A column missing from the cursor or holding NULL goes through putDefault with its key rather than
  * storing a default. NewsPreview_Adapter writes null, 0 or false in that case instead.
  */
 public final void loadFromCursor(Cursor cursor, ModelContainer<NewsPreview, ?> model) {
  int index_newsId = cursor.getColumnIndex("newsId");
  if (index_newsId != -1 &&  !cursor.isNull(index_newsId)) {
   model.put("newsId", cursor.getString(index_newsId));
  } else {
   model.putDefault("newsId");
  }
  int index_title = cursor.getColumnIndex("title");
  if (index_title != -1 &&  !cursor.isNull(index_title)) {
   model.put("title", cursor.getString(index_title));
  } else {
   model.putDefault("title");
  }
  int index_subTitle = cursor.getColumnIndex("subTitle");
  if (index_subTitle != -1 &&  !cursor.isNull(index_subTitle)) {
   model.put("subTitle", cursor.getString(index_subTitle));
  } else {
   model.putDefault("subTitle");
  }
  int index_source = cursor.getColumnIndex("source");
  if (index_source != -1 &&  !cursor.isNull(index_source)) {
   model.put("source", cursor.getString(index_source));
  } else {
   model.putDefault("source");
  }
  int index_date = cursor.getColumnIndex("date");
  if (index_date != -1 &&  !cursor.isNull(index_date)) {
   model.put("date", global_typeConverterDateConverter.getModelValue(cursor.getLong(index_date)));
  } else {
   model.putDefault("date");
  }
  int index_thumbnail_id = cursor.getColumnIndex("thumbnail__id");
  if (index_thumbnail_id != -1 &&  !cursor.isNull(index_thumbnail_id)) {
   // The Image row is looked up by the stored id and loaded into a fresh Image container made from
   // newDataInstance. Only that container's raw data is kept, under the key "thumbnail" rather
   // than the column name, matching columnMap.
   model.put("thumbnail", new Select().from(Image.class).where().and(Image_Table._id.eq(cursor.getLong(index_thumbnail_id))).queryModelContainer(model.getInstance(model.newDataInstance(), Image.class)).getData());
  } else {
   model.putDefault("thumbnail");
  }
  int index_imagesCount = cursor.getColumnIndex("imagesCount");
  if (index_imagesCount != -1 &&  !cursor.isNull(index_imagesCount)) {
   // Integers are boxed with Integer.valueOf because the container holds objects.
   model.put("imagesCount", java.lang.Integer.valueOf(cursor.getInt(index_imagesCount)));
  } else {
   model.putDefault("imagesCount");
  }
  int index_commentsCount = cursor.getColumnIndex("commentsCount");
  if (index_commentsCount != -1 &&  !cursor.isNull(index_commentsCount)) {
   model.put("commentsCount", java.lang.Integer.valueOf(cursor.getInt(index_commentsCount)));
  } else {
   model.putDefault("commentsCount");
  }
  int index_likesCount = cursor.getColumnIndex("likesCount");
  if (index_likesCount != -1 &&  !cursor.isNull(index_likesCount)) {
   model.put("likesCount", java.lang.Integer.valueOf(cursor.getInt(index_likesCount)));
  } else {
   model.putDefault("likesCount");
  }
  int index_commentsEnabled = cursor.getColumnIndex("commentsEnabled");
  if (index_commentsEnabled != -1 &&  !cursor.isNull(index_commentsEnabled)) {
   // The flag is kept as the raw Integer from the column, such as 1 or 0, rather than turned into
   // a boolean as NewsPreview_Adapter does; toModel reads it back through getBoolValue.
   model.put("commentsEnabled", java.lang.Integer.valueOf(cursor.getInt(index_commentsEnabled)));
  } else {
   model.putDefault("commentsEnabled");
  }
  int index_isTitleVisible = cursor.getColumnIndex("isTitleVisible");
  if (index_isTitleVisible != -1 &&  !cursor.isNull(index_isTitleVisible)) {
   model.put("isTitleVisible", java.lang.Integer.valueOf(cursor.getInt(index_isTitleVisible)));
  } else {
   model.putDefault("isTitleVisible");
  }
 }

 /**
  * Builds a container holding only the primary key newsId, which is enough to name a NewsPreview
  * row without copying its other fields.
  */
 public final ForeignKeyContainer<NewsPreview> toForeignKeyContainer(NewsPreview model) {
  ForeignKeyContainer<NewsPreview> foreignKeyContainer = new ForeignKeyContainer(NewsPreview.class);
  foreignKeyContainer.put(NewsPreview_Table.newsId, model.newsId);
  return foreignKeyContainer;
 }
}
