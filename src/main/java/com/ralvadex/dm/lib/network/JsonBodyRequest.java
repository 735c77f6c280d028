/*
 * POST request whose body is the text of the body JSON object, sent with JSON_MEDIA_TYPE.
 */
package com.ralvadex.dm.lib.network;

import com.squareup.okhttp.RequestBody;

import org.json.JSONObject;

public class JsonBodyRequest extends SimpleRequest
{
    protected JSONObject body = new JSONObject();
    
    public JsonBodyRequest(String resourceName)
    {
        // 1 = POST
        super(resourceName, 1);
    }

    @Override
    public RequestBody getBody()
    {
        // Serialized on each call, so changes made to body after construction are sent.
        return RequestBody.create(JSON_MEDIA_TYPE, this.body.toString());
    }

}
