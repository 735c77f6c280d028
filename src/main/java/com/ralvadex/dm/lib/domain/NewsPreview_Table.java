/*
 * Static column descriptors for the NewsPreview table, with one typed DBFlow property per column
 * for building queries, and a way to turn a column name back into its property.
 * getAllColumnProperties lists the properties in a fixed order. getProperty and PROPERTY_CONVERTER
 * both resolve names through the same switch. A column added here must therefore be added in three
 * places: as a field, in the array and as a switch case.
 */
package com.ralvadex.dm.lib.domain;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider.PropertyConverter;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.QueryBuilder;

import java.util.Date;

public final class NewsPreview_Table {
  /**
   * Lets a DBFlow content provider map a name to its property. It delegates to getProperty, so an
   * unknown name throws the same IllegalArgumentException.
   */
  public static final PropertyConverter PROPERTY_CONVERTER = new PropertyConverter() {
    @Override
    @SuppressWarnings("unchecked")
    public IProperty fromName(String propertyName) {
      return getProperty(propertyName);
    }
  };

  public static final Property<String> newsId =
      new Property<String>(NewsPreview.class, "newsId");

  public static final Property<String> title =
      new Property<String>(NewsPreview.class, "title");

  public static final Property<String> subTitle =
      new Property<String>(NewsPreview.class, "subTitle");

  public static final Property<String> source =
      new Property<String>(NewsPreview.class, "source");

  public static final Property<Date> date =
      new Property<Date>(NewsPreview.class, "date");

  /**
   * Unlike the other columns, the thumbnail is stored as a long under this double-underscore name,
   * so any query or lookup must use that exact spelling.
   */
  public static final LongProperty thumbnail__id = new LongProperty(NewsPreview.class, "thumbnail__id");

  public static final IntProperty imagesCount =
      new IntProperty(NewsPreview.class, "imagesCount");

  public static final IntProperty commentsCount =
      new IntProperty(NewsPreview.class, "commentsCount");

  public static final IntProperty likesCount =
      new IntProperty(NewsPreview.class, "likesCount");

  public static final Property<Boolean> commentsEnabled =
      new Property<Boolean>(NewsPreview.class, "commentsEnabled");

  public static final Property<Boolean> isTitleVisible =
      new Property<Boolean>(NewsPreview.class, "isTitleVisible");

  /**
   * Builds a fresh array on each call, so a caller that changes it affects no one else. The order
   * follows the field declarations.
   */
  public static final IProperty[] getAllColumnProperties() {
    return new IProperty[]{newsId, title, subTitle, source, date, thumbnail__id, imagesCount, commentsCount, likesCount, commentsEnabled, isTitleVisible};
  }

  public static BaseProperty getProperty(String columnName) {
    // Quoting first lets a caller pass either title or `title`, because quoteIfNeeded adds
    // backticks only when they are absent. Matching is case-sensitive, so Title falls to the
    // default.
    switch (QueryBuilder.quoteIfNeeded(columnName)) {
      case "`newsId`": {
        return newsId;
      }
      case "`title`": {
        return title;
      }
      case "`subTitle`": {
        return subTitle;
      }
      case "`source`": {
        return source;
      }
      case "`date`": {
        return date;
      }
      case "`thumbnail__id`": {
        return thumbnail__id;
      }
      case "`imagesCount`": {
        return imagesCount;
      }
      case "`commentsCount`": {
        return commentsCount;
      }
      case "`likesCount`": {
        return likesCount;
      }
      case "`commentsEnabled`": {
        return commentsEnabled;
      }
      case "`isTitleVisible`": {
        return isTitleVisible;
      }
      // Names from another table, or misspelled ones, end here and throw instead of returning
      // null.
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
