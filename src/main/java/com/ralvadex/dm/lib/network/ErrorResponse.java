/*
 * Minimal JsonResponse that reads only the top-level Error field of an object body; array bodies
 * are accepted and ignored.
 */
package com.ralvadex.dm.lib.network;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ErrorResponse extends JsonResponse
{

    public ErrorResponse(StringBuffer response, int statusCode)
    {
        super(response, statusCode);
    }

    @Override
    public void parseObject(JSONObject obj) throws ParseException, JSONException, java.text.ParseException
    {
        // A missing key and a JSON null both leave error as the empty string, so getError is never
        // null after an object is parsed.
        this.error = obj.isNull("Error") ? "" : obj.optString("Error", "");
    }

    @Override
    public void parseArray(JSONArray arr) throws ParseException, JSONException, java.text.ParseException
    {
    }

}
