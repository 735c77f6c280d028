/*
 * Request with no body, for calls whose data sits wholly in the URL path and query.
 */
package com.ralvadex.dm.lib.network;

import com.squareup.okhttp.RequestBody;

public class SimpleRequest extends ApiRequest
{
    public SimpleRequest(String resourceName, int method)
    {
        super(resourceName, method);
    }

    public SimpleRequest(String resourceName, String[] parts, int method)
    {
        super(resourceName, parts, method);
    }

    @Override
    public RequestBody getBody()
    {
        // null body
        return null;
    }

}
