package com.ralvadex.dm.lib.domain;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.b.c;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.e.a.l;
import com.raizlabs.android.dbflow.e.a.q;
import com.raizlabs.android.dbflow.structure.b.a_2;
import com.raizlabs.android.dbflow.structure.b.b_2;
import com.raizlabs.android.dbflow.structure.b.d;
import com.raizlabs.android.dbflow.structure.b.e;
import com.raizlabs.android.dbflow.structure.c.f;
import com.raizlabs.android.dbflow.structure.c.g;

import java.util.Date;

/**
 * Same table mapping as NewsPreview_Adapter, but values are looked up and stored by column-name
 * strings instead of fields. Each key used here must match a key in columnMap.
 */
public final class NewsPreview_Container extends e<NewsPreview> {
 private final c global_typeConverterDateConverter;

 public NewsPreview_Container(com.raizlabs.android.dbflow.config.e holder, com.raizlabs.android.dbflow.config.d databaseDefinition) {
  super(databaseDefinition);
  // Declares the expected Java type for each key. The key is "thumbnail" with type Image, not the
  // `thumbnail__id` column name.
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

  global_typeConverterDateConverter = (c)holder.getTypeConverterForClass(Date.class);
 }

 public final Class<NewsPreview> getModelClass() {
  return NewsPreview.class;
 }

 public final String getTableName() {
  return "`NewsPreview`";
 }

 public final void bindToInsertValues(ContentValues contentValues, d<NewsPreview, ?> model) {
  java.lang.String model_newsId = model.g("newsId");
  if (model_newsId != null) {
   contentValues.put(NewsPreview_Table.newsId.e(),model_newsId );
  } else  {
   contentValues.putNull(NewsPreview_Table.newsId.e());
  }
  java.lang.String model_title = model.g("title");
  if (model_title != null) {
   contentValues.put(NewsPreview_Table.title.e(),model_title );
  } else  {
   contentValues.putNull(NewsPreview_Table.title.e());
  }
  java.lang.String model_subTitle = model.g("subTitle");
  if (model_subTitle != null) {
   contentValues.put(NewsPreview_Table.subTitle.e(),model_subTitle );
  } else  {
   contentValues.putNull(NewsPreview_Table.subTitle.e());
  }
  java.lang.String model_source = model.g("source");
  if (model_source != null) {
   contentValues.put(NewsPreview_Table.source.e(),model_source );
  } else  {
   contentValues.putNull(NewsPreview_Table.source.e());
  }
  java.lang.Long refdate = null;
  // The stored value is cast to Date, so any other type under "date" throws ClassCastException.
  refdate = global_typeConverterDateConverter.a(((java.util.Date)model.a("date")));
  if (refdate != null) {
   contentValues.put(NewsPreview_Table.date.e(),refdate );
  } else {
   contentValues.putNull(NewsPreview_Table.date.e());
  }
  // As in NewsPreview_Adapter, the referenced Image is saved before its "_id" is read, so binding
  // writes the Image row first.
  d<Image, ?> refthumbnail = model.a(model.a("thumbnail"), Image.class);
  if (refthumbnail != null) {
   refthumbnail.save();
   contentValues.put(NewsPreview_Table.thumbnail__id.e(), refthumbnail.e("_id") );
  } else  {
   contentValues.putNull("`thumbnail__id`");
  }
  contentValues.put(NewsPreview_Table.imagesCount.e(), model.c("imagesCount"));
  contentValues.put(NewsPreview_Table.commentsCount.e(), model.c("commentsCount"));
  contentValues.put(NewsPreview_Table.likesCount.e(), model.c("likesCount"));
  contentValues.put(NewsPreview_Table.commentsEnabled.e(), model.f("commentsEnabled"));
  contentValues.put(NewsPreview_Table.isTitleVisible.e(), model.f("isTitleVisible"));
 }

 public final void bindToContentValues(ContentValues contentValues, d<NewsPreview, ?> model) {
  bindToInsertValues(contentValues, model);
 }

 /**
  * Uses the same indices 1 to 11 as NewsPreview_Adapter.bindToInsertStatement, with placeholder n
  * bound at n + start.
  */
 public final void bindToInsertStatement(f sqLiteStatement, d<NewsPreview, ?> model, int start) {
  java.lang.String model_newsId = model.g("newsId");
  if (model_newsId != null) {
   sqLiteStatement.a(1 + start, model_newsId );
  } else {
   sqLiteStatement.a(1 + start);
  }
  java.lang.String model_title = model.g("title");
  if (model_title != null) {
   sqLiteStatement.a(2 + start, model_title );
  } else {
   sqLiteStatement.a(2 + start);
  }
  java.lang.String model_subTitle = model.g("subTitle");
  if (model_subTitle != null) {
   sqLiteStatement.a(3 + start, model_subTitle );
  } else {
   sqLiteStatement.a(3 + start);
  }
  java.lang.String model_source = model.g("source");
  if (model_source != null) {
   sqLiteStatement.a(4 + start, model_source );
  } else {
   sqLiteStatement.a(4 + start);
  }
  java.lang.Long refdate = null;
  refdate = global_typeConverterDateConverter.a(((java.util.Date)model.a("date")));
  if (refdate != null) {
   sqLiteStatement.a(5 + start, refdate );
  } else {
   sqLiteStatement.a(5 + start);
  }
  d<Image, ?> refthumbnail = model.a(model.a("thumbnail"), Image.class);
  if (refthumbnail != null) {
   refthumbnail.save();
   sqLiteStatement.a(6 + start, refthumbnail.e("_id"));
  } else {
   sqLiteStatement.a(6 + start);
  }
  sqLiteStatement.a(7 + start, model.c("imagesCount"));
  sqLiteStatement.a(8 + start, model.c("commentsCount"));
  sqLiteStatement.a(9 + start, model.c("likesCount"));
  // Flags are bound as 1 or 0, so reading them back treats only 1 as true.
  sqLiteStatement.a(10 + start, model.f("commentsEnabled") ? 1 : 0);
  sqLiteStatement.a(11 + start, model.f("isTitleVisible") ? 1 : 0);
 }

 public final void bindToStatement(f sqLiteStatement, d<NewsPreview, ?> model) {
  bindToInsertStatement(sqLiteStatement, model, 0);
 }

 public final boolean exists(d<NewsPreview, ?> model, g database) {
  return new q(l.a(new com.raizlabs.android.dbflow.e.a.a.c[0])).a(NewsPreview.class).a(getPrimaryConditionClause(model)).a(database) > 0;
 }

 public final com.raizlabs.android.dbflow.e.a.e getPrimaryConditionClause(d<NewsPreview, ?> model) {
  com.raizlabs.android.dbflow.e.a.e clause = com.raizlabs.android.dbflow.e.a.e.h();
  // The clause uses only "newsId", matching PRIMARY KEY(`newsId`) in the creation query.
  clause.a(NewsPreview_Table.newsId.a(model.g("newsId")));
  return clause;
 }

 /**
  * Builds a fresh NewsPreview. When no thumbnail container is found, model.thumbnail keeps its
  * default from the constructor.
  */
 public final NewsPreview toModel(d<NewsPreview, ?> container) {
  NewsPreview model = new NewsPreview();
  model.newsId = container.g("newsId");
  model.title = container.g("title");
  model.subTitle = container.g("subTitle");
  model.source = container.g("source");
  model.date = global_typeConverterDateConverter.a(container.d("date"));
  a_2 referencethumbnailContainer = container.a(container.a("thumbnail"), Image.class); if (referencethumbnailContainer != null) { model.thumbnail = FlowManager.g(Image.class).toModel(referencethumbnailContainer); }
  model.imagesCount = container.c("imagesCount");
  model.commentsCount = container.c("commentsCount");
  model.likesCount = container.c("likesCount");
  model.commentsEnabled = container.f("commentsEnabled");
  model.isTitleVisible = container.f("isTitleVisible");
  return model;
 }

 /**
  * A column missing from the cursor or holding NULL goes through b with its key rather than
  * storing a default. NewsPreview_Adapter writes null, 0 or false in that case instead.
  */
 public final void loadFromCursor(Cursor cursor, d<NewsPreview, ?> model) {
  int index_newsId = cursor.getColumnIndex("newsId");
  if (index_newsId != -1 &&  !cursor.isNull(index_newsId)) {
   model.a("newsId", cursor.getString(index_newsId));
  } else {
   model.b("newsId");
  }
  int index_title = cursor.getColumnIndex("title");
  if (index_title != -1 &&  !cursor.isNull(index_title)) {
   model.a("title", cursor.getString(index_title));
  } else {
   model.b("title");
  }
  int index_subTitle = cursor.getColumnIndex("subTitle");
  if (index_subTitle != -1 &&  !cursor.isNull(index_subTitle)) {
   model.a("subTitle", cursor.getString(index_subTitle));
  } else {
   model.b("subTitle");
  }
  int index_source = cursor.getColumnIndex("source");
  if (index_source != -1 &&  !cursor.isNull(index_source)) {
   model.a("source", cursor.getString(index_source));
  } else {
   model.b("source");
  }
  int index_date = cursor.getColumnIndex("date");
  if (index_date != -1 &&  !cursor.isNull(index_date)) {
   model.a("date", global_typeConverterDateConverter.a(cursor.getLong(index_date)));
  } else {
   model.b("date");
  }
  int index_thumbnail_id = cursor.getColumnIndex("thumbnail__id");
  if (index_thumbnail_id != -1 &&  !cursor.isNull(index_thumbnail_id)) {
   // The "thumbnail" key receives the Image whose _id equals the stored thumbnail__id. It is
   // loaded by a separate query for each row.
   model.a("thumbnail", new q().a(Image.class).e().a(Image_Table._id.a(cursor.getLong(index_thumbnail_id))).a(model.a(model.e(), Image.class)).a());
  } else {
   model.b("thumbnail");
  }
  int index_imagesCount = cursor.getColumnIndex("imagesCount");
  if (index_imagesCount != -1 &&  !cursor.isNull(index_imagesCount)) {
   model.a("imagesCount", java.lang.Integer.valueOf(cursor.getInt(index_imagesCount)));
  } else {
   model.b("imagesCount");
  }
  int index_commentsCount = cursor.getColumnIndex("commentsCount");
  if (index_commentsCount != -1 &&  !cursor.isNull(index_commentsCount)) {
   model.a("commentsCount", java.lang.Integer.valueOf(cursor.getInt(index_commentsCount)));
  } else {
   model.b("commentsCount");
  }
  int index_likesCount = cursor.getColumnIndex("likesCount");
  if (index_likesCount != -1 &&  !cursor.isNull(index_likesCount)) {
   model.a("likesCount", java.lang.Integer.valueOf(cursor.getInt(index_likesCount)));
  } else {
   model.b("likesCount");
  }
  int index_commentsEnabled = cursor.getColumnIndex("commentsEnabled");
  if (index_commentsEnabled != -1 &&  !cursor.isNull(index_commentsEnabled)) {
   // Flags are kept as Integer values 1 or 0 under their keys. No conversion to Boolean happens
   // here.
   model.a("commentsEnabled", java.lang.Integer.valueOf(cursor.getInt(index_commentsEnabled)));
  } else {
   model.b("commentsEnabled");
  }
  int index_isTitleVisible = cursor.getColumnIndex("isTitleVisible");
  if (index_isTitleVisible != -1 &&  !cursor.isNull(index_isTitleVisible)) {
   model.a("isTitleVisible", java.lang.Integer.valueOf(cursor.getInt(index_isTitleVisible)));
  } else {
   model.b("isTitleVisible");
  }
 }

 /**
  * Identifies a NewsPreview by newsId alone, the table's only primary key column.
  */
 public final b_2<NewsPreview> toForeignKeyContainer(NewsPreview model) {
  b_2<NewsPreview> foreignKeyContainer = new b_2(NewsPreview.class);
  foreignKeyContainer.a(NewsPreview_Table.newsId, model.newsId);
  return foreignKeyContainer;
 }
}
