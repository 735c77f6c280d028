/*
 * Summary of a news entry for a feed, parsed by Gson and extending the ORM's BaseModel. It carries
 * the title and subtitle, source, counters, comment flag, date and a thumbnail Image. The TYPE_
 * constants are string tags for news, special and user special entries, and nothing in this class
 * reads them.
 */
package com.ralvadex.dm.lib.domain;

import com.google.gson.annotations.SerializedName;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;
import java.util.Date;

public class NewsPreview extends BaseModel implements Serializable {

    private static final long serialVersionUID = -5074759794503990485L;

    public static final String TYPE_NEWS = "news";
    public static final String TYPE_SPECIAL = "special";
    public static final String TYPE_USER_SPECIAL = "userspecial";

    @SerializedName("NewsId")
    public String newsId;

    @SerializedName("Title")
    public String title;

    /**
     * Defaults to true, so the title shows when the flag is absent; Gson keeps this initializer
     * because the class has the implicit no-argument constructor.
     */
    @SerializedName("IsTitleVisibleInFeed")
    public boolean isTitleVisible = true;

    @SerializedName("Subtitle")
    public String subTitle;

    @SerializedName("Source")
    public String source;

    @SerializedName("CommentsCount")
    public int commentsCount;

    @SerializedName("LikesCount")
    public int likesCount;

    @SerializedName("ImagesCount")
    public int imagesCount;

    @SerializedName("CommentsEnabled")
    public boolean commentsEnabled;

    @SerializedName("Date")
    public Date date;

    /**
     * Nested Image; null when no thumbnail was sent.
     */
    @SerializedName("Thumbnail")
    public Image thumbnail;

}
