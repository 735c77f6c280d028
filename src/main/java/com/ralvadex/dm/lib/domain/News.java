package com.ralvadex.dm.lib.domain;

import com.google.gson.annotations.SerializedName;

/**
 * A full news article as loaded by id.
 */
public class News {
    /**
     * The article body as HTML, shown by NewsArticleFragment.
     */
    @SerializedName("Content")
    public String content;
}
