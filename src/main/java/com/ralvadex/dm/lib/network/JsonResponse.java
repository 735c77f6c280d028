/*
 * Base for response parsers. It holds the raw body text and the HTTP status, and parse()
 * dispatches a JSON array or object to the subclass's parseArray or parseObject. ApiClient creates
 * subclasses by reflection with (StringBuffer, int).
 */
package com.ralvadex.dm.lib.network;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public abstract class JsonResponse
{
    protected String body;
    protected String error = "";
    protected int    statusCode;

    public JsonResponse(StringBuffer response, int statusCode)
    {
        // The buffer is copied to a String, so later changes to it do not affect the body.
        this.body = response.toString();
        this.statusCode = statusCode;
    }

    public final void parse() throws ParseException, CommandException,
        java.text.ParseException
    {
        try
        {
            JSONTokener content = new JSONTokener(body);

            // An empty body has nothing to read, so parse does nothing.
            if (content.more())
            {
                Object response = content.nextValue();

                if (response instanceof JSONArray)
                    parseArray((JSONArray)response);

                // A top-level string or number matches neither branch and is ignored.
                if (response instanceof JSONObject)
                    parseObject((JSONObject)response);
            }

        }
        catch (ClassCastException src)
        {
            throw new ParseException(src);
        }
        catch (JSONException src)
        {
            throw new ParseException(src);
        }

    }

    public String getError()
    {
        return this.error;
    }

    public int getStatusCode()
    {
        return this.statusCode;
    }

    public String getBody()
    {
        return this.body;
    }

    public abstract void parseArray(JSONArray arr) throws ParseException,
        JSONException, java.text.ParseException;

    public abstract void parseObject(JSONObject obj) throws ParseException,
        JSONException, java.text.ParseException;
}
