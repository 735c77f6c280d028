/*
 * Paged list response: it reads Error through ErrorResponse, then Skip, Take and Count, and hands
 * the Data array to the subclass's parseData.
 */
package com.ralvadex.dm.lib.network;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class ListResponse extends ErrorResponse
{
    private int skip;
    private int take;
    private int count;

    /**
     * Starts with an empty body and status 0.
     */
    protected ListResponse()
    {
        super(new StringBuffer(), 0);
    }

    @Override
    public void parseObject(JSONObject obj) throws ParseException, JSONException,
        java.text.ParseException
    {
        super.parseObject(obj);

        // A missing paging field is stored as -1.
        skip = obj.optInt("Skip", -1);
        take = obj.optInt("Take", -1);
        count = obj.optInt("Count", -1);

        // Data that is absent or not an array is passed as null.
        parseData(obj.optJSONArray("Data"));
    }

    protected abstract void parseData(JSONArray jsonArray) throws ParseException, JSONException,
        java.text.ParseException;

}
