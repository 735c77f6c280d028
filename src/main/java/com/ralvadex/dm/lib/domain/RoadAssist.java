/*
 * One road-assistance action, filled by Gson from capitalised keys and stored through DBFlow's
 * BaseModel. RoadAssist_Adapter maps its fields to table columns.
 */
package com.ralvadex.dm.lib.domain;

import com.google.gson.annotations.SerializedName;
import com.raizlabs.android.dbflow.structure.BaseModel;

@SuppressWarnings("unused")
public class RoadAssist extends BaseModel
{

    /**
     * The local row key, with no SerializedName. The adapter fills it from the database, and
     * exists treats 0 as unsaved.
     */
    public long _id;

    @SerializedName("ActionId")
    public String actionId;

    @SerializedName("Title")
    public String title;

    @SerializedName("Description")
    public String description;

    @SerializedName("ActionType")
    public int actionType;

    @SerializedName("ActionValue")
    public String actionValue;

    @SerializedName("Order")
    public int order;
}
