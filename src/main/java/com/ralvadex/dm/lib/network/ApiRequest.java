/*
 * Base for API requests. It holds a relative URL path, a numeric method code read by
 * ApiClient.buildRequest, and query parameters that getUrlPath appends; subclasses supply the
 * body.
 */
package com.ralvadex.dm.lib.network;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;

import java.util.Hashtable;
import java.util.List;

public abstract class ApiRequest
{
    protected String urlPath = null;
    /**
     * 0 GET, 1 POST, 2 PUT, 3 DELETE, as mapped in ApiClient.buildRequest.
     */
    protected int    method  = 0;
    public static final MediaType JSON_MEDIA_TYPE =
        MediaType.parse("application/json; charset=utf-8");

    protected Hashtable<String, Object> params = new Hashtable<String, Object>();

    /**
     * Appends each part as a path segment; e.g. users/restorepassword with parts {a} gives
     * users/restorepassword/a. parts must not be null.
     */
    public ApiRequest(String resourceName, String[] parts, int method)
    {
        this.urlPath = resourceName;

        for (int i = 0; i < parts.length; i++)
            this.urlPath += "/" + parts[i];


        this.method = method;
    }

    public ApiRequest(String resourceName, int method)
    {
        this.urlPath = resourceName;
        this.method = method;
    }

    public int getMethod()
    {
        return this.method;
    }

    /**
     * Null values are dropped, which also keeps Hashtable.put from throwing; a repeated name
     * replaces the earlier value.
     */
    public void addParam(String name, Object val)
    {
        if (val != null)
            this.params.put(name, val);
    }

    public String getUrlPath()
    {
        return this.urlPath + buildQueryString();
    }

    public abstract RequestBody getBody();

    /**
     * Each pair is followed by &, then the last character is cut. With no params the lone ? is
     * removed and the result is empty. With width=200 and height=100 it is ?width=200&height=100,
     * in Hashtable order.
     */
    public String buildQueryString()
    {
        StringBuffer sb = new StringBuffer();
        sb.append("?");

        for (String key : this.params.keySet())
        {
            String val = this.params.get(key).toString();

            if (this.params.get(key) instanceof List<?>)
                val = joinList((List<?>) this.params.get(key));

            sb.append(key).append("=").append(val).append("&");
        }

        return sb.substring(0, sb.length() - 1);
    }

    /**
     * Joins with commas, e.g. [1, 2, 3] becomes 1,2,3.
     */
    private static String joinList(List<?> list)
    {
        String l = "";
        boolean first = true;

        for (Object val : list)
        {
            if (!first)
                l += ",";

            l += val.toString();
            first = false;
        }

        return l;
    }
}
