/*
 * Snapshot of a Retrofit response that CachingClient stores as JSON and later turns back into a
 * Response with toResponse.
 */
package com.ralvadex.dm.lib.network;

import java.util.List;

import retrofit.client.Header;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

class CachedResponse {
    /**
     * Marked transient, so Gson leaves the owning client out of the stored JSON.
     */
    final transient CachingClient owner;
    public String url;
    public TypedByteArray body;
    public int status;
    public String reason;
    public List<Header> headers;

    public CachedResponse(CachingClient owner, String url, int status, String reason, List headers, TypedByteArray body) {
        this.owner = owner;
        this.url = url;
        this.status = status;
        this.reason = reason;
        this.headers = headers;
        this.body = body;
    }

    public Response toResponse() {
        return new Response(url, status, reason, headers, body);
    }
}
