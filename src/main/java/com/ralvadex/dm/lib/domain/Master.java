/*
 * Gson-mapped profile of a master, holding name parts, a nested Image photo, an int rating, email,
 * two phones and a description. MasterList wraps a list of them. Because the class is
 * Serializable, its Image field is Serializable too.
 */
package com.ralvadex.dm.lib.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Master implements Serializable{
    private static final long serialVersionUID = -6717756836433999642L;

    /**
     * Filled from the JSON key MasterId rather than Id.
     */
    @SerializedName("MasterId")
    public String id;

    @SerializedName("Title")
    public String title;

    @SerializedName("FirstName")
    public String firstName;

    @SerializedName("MiddleName")
    public String middleName;

    @SerializedName("LastName")
    public String lastName;

    @SerializedName("Photo")
    public Image photo;

    /**
     * Declared as int, so Gson rejects a fractional rating such as 4.5 when parsing.
     */
    @SerializedName("Rating")
    public int rating;

    @SerializedName("Email")
    public String Email;

    @SerializedName("Phone")
    public String phone;

    @SerializedName("PhoneAdd")
    public String phoneAdd;

    @SerializedName("Description")
    public String description;

    public static class MasterList {
        public List<Master> list;

        public MasterList(List<Master> list) {
            this.list = list;
        }
    }
}
