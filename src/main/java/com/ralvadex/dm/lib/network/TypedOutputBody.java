/*
 * OkHttp RequestBody over a Retrofit TypedOutput, used by OkHttpClientAdapter for non-GET methods.
 */
package com.ralvadex.dm.lib.network;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;

import java.io.IOException;

import okio.BufferedSink;
import retrofit.mime.TypedOutput;

public class TypedOutputBody extends RequestBody
{

    private final TypedOutput body;

    public TypedOutputBody(TypedOutput body)
    {
        this.body = body;
    }

    @Override
    public long contentLength()
    {
        // -1 tells OkHttp the length is unknown.
        return (body != null ? body.length() : -1);
    }

    @Override
    public MediaType contentType()
    {
        return (body != null ? MediaType.parse(body.mimeType()) : null);
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException
    {
        // Requires a non-null body; writes it through the sink's OutputStream view.
        body.writeTo(sink.outputStream());
    }
}
