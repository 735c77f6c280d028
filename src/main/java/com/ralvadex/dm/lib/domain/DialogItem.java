/*
 * Holds one dialog message that Gson parses from Text, TimeUtc and IsFromUser, with Dialogs
 * wrapping a list of such messages.
 */
package com.ralvadex.dm.lib.domain;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

public class DialogItem {

    @SerializedName("Text")
    public String text;

    @SerializedName("TimeUtc")
    public Date timeUtc;

    @SerializedName("IsFromUser")
    public boolean isFromUser;

    public static class Dialogs{
        public List<DialogItem> dialogs;

        /**
         * Stores the given list by reference, without copying it.
         */
        public Dialogs(List<DialogItem> dialogs){
            this.dialogs = dialogs;
        }
    }

}
