/*
 * Gson-mapped state entry with an id, a name and a timestamp; States wraps a list of them, storing
 * the given list as is, null included.
 */
package com.ralvadex.dm.lib.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class State implements Serializable {
    @SerializedName("Id")
    public String id;
    @SerializedName("Name")
    public String name;
    @SerializedName("DateTime")
    public Date date;

    public static class States {
        public List<State> list;

        public States(List<State> list) {
            this.list = list;
        }
    }
}
