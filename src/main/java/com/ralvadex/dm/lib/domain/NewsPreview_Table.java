package com.ralvadex.dm.lib.domain;

import com.raizlabs.android.dbflow.d.b_2;
import com.raizlabs.android.dbflow.e.a.a.a_2;
import com.raizlabs.android.dbflow.e.a.a.c;
import com.raizlabs.android.dbflow.e.a.a.d;
import com.raizlabs.android.dbflow.e.a.a.e;
import com.raizlabs.android.dbflow.e.a.a.f;
import com.raizlabs.android.dbflow.e.c_2;

import java.util.Date;

/**
 * Column properties for the NewsPreview table. Each name string must match a case in the lookup
 * switch below, or lookups for it throw.
 */
public final class NewsPreview_Table {
  /**
   * Name-to-property converter. It delegates to getProperty, so an unknown name throws the same
   * IllegalArgumentException.
   */
  public static final b_2 PROPERTY_CONVERTER = new b_2() {
    @Override
    @SuppressWarnings("unchecked")
    public c fromName(String propertyName) {
      return getProperty(propertyName);
    }
  };

  public static final f<String> newsId =
      new f<String>(NewsPreview.class, "newsId");

  public static final f<String> title =
      new f<String>(NewsPreview.class, "title");

  public static final f<String> subTitle =
      new f<String>(NewsPreview.class, "subTitle");

  public static final f<String> source =
      new f<String>(NewsPreview.class, "source");

  public static final f<Date> date =
      new f<Date>(NewsPreview.class, "date");

  public static final e thumbnail__id = new e(NewsPreview.class, "thumbnail__id");

  public static final d imagesCount =
      new d(NewsPreview.class, "imagesCount");

  public static final d commentsCount =
      new d(NewsPreview.class, "commentsCount");

  public static final d likesCount =
      new d(NewsPreview.class, "likesCount");

  public static final f<Boolean> commentsEnabled =
      new f<Boolean>(NewsPreview.class, "commentsEnabled");

  public static final f<Boolean> isTitleVisible =
      new f<Boolean>(NewsPreview.class, "isTitleVisible");

  /**
   * Returns a new array on every call, in declaration order, so a caller can modify it without
   * affecting others.
   */
  public static final c[] getAllColumnProperties() {
    return new c[]{newsId, title, subTitle, source, date, thumbnail__id, imagesCount, commentsCount, likesCount, commentsEnabled, isTitleVisible};
  }

  public static a_2 getProperty(String columnName) {
    // Case labels are backtick-quoted names. A column added above also needs a case here, or
    // lookups for it throw.
    switch (c_2.b(columnName)) {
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
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
