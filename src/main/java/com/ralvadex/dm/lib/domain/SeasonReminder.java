/*
 * A seasonal reminder with a title, text and an Image, read by Gson from capitalised keys. The
 * nested SeasonReminders class holds a list of them as one value.
 */
package com.ralvadex.dm.lib.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SeasonReminder implements Serializable {

    @SerializedName("SeasonReminderId")
    public String SeasonReminderId;

    @SerializedName("Title")
    public String Title;

    @SerializedName("Text")
    public String Text;

    @SerializedName("Image")
    public Image Image;

    /**
     * A wrapper around a list of reminders that is passed as a single object.
     */
    public static class SeasonReminders
    {

        public List<SeasonReminder> list;

        public SeasonReminders(List<SeasonReminder> list)
        {
            this.list = list;
        }
    }
}
