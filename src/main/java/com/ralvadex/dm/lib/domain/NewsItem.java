/*
 * Feed entry that can carry a news preview, a user special or a dealer special, each under its own
 * JSON key; nothing here enforces that only one is set.
 */
package com.ralvadex.dm.lib.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class NewsItem implements Serializable{

    @SerializedName("NewsItem")
    public NewsPreview NewsPreview;

    @SerializedName("UserSpecial")
    public UserSpecial UserSpecial;

    @SerializedName("DealerSpecial")
    public DealerSpecial DealerSpecial;

    /**
     * Wraps an existing preview and leaves both special fields null.
     */
    public NewsItem (NewsPreview newsPreview){
        this.NewsPreview = newsPreview;
    }

    /**
     * No-argument constructor that leaves all three fields null.
     */
    public NewsItem (){

    }

    public static class NewsItemsList{
        public List<NewsItem> list;

        public NewsItemsList(List<NewsItem> list) {
            this.list = list;
        }
    }
}
