/*
 * Generic Gson envelope for a paged response, where Count, Skip and Take describe the page and
 * Data holds its items.
 */
package com.ralvadex.dm.lib.domain;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DmList<T> {
    @SerializedName("Count") int count;
    @SerializedName("Skip") int skip;
    @SerializedName("Take") int take;
    @SerializedName("Data") ArrayList<T> list;

    /**
     * Returns the stored list itself, or null when Data was absent.
     */
    public ArrayList<T> getList() {
        return list;
    }

}
