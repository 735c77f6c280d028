/*
 * Image record that Gson fills from JSON and the ORM stores in the `Image` table through
 * Image_Adapter and Image_Table.
 */
package com.ralvadex.dm.lib.domain;

import com.google.gson.annotations.SerializedName;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

public class Image extends BaseModel implements Serializable {

    private static final long serialVersionUID = -4726206495520884210L;

    @SerializedName("Id")
    public String Id;

    /**
     * Local row key, separate from the Id string; exists() treats 0 or less as a row not yet
     * saved.
     */
    public long _id;

    @SerializedName("Url")
    public String url;

    @SerializedName("AbsoluteUrl")
    public String absoluteUrl;

    @SerializedName("AcpectRatio")
    public double acpectRation;

}
