/*
 * Adapts an OkHttp ResponseBody to Retrofit's TypedInput, so a body read by OkHttp can be handed
 * to Retrofit code that expects TypedInput; each method forwards to the wrapped body.
 */
package com.ralvadex.dm.lib.network;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;
import java.io.InputStream;

import retrofit.mime.TypedInput;

public class ResponseBodyTypedInput implements TypedInput {

    private ResponseBody body;

    public ResponseBodyTypedInput(ResponseBody body) {
        this.body = body;
    }

    @Override
    public String mimeType() {
        MediaType mediaType = body.contentType();
        // A body with no Content-Type yields null rather than a string.
        return mediaType == null ? null : mediaType.toString();
    }

    @Override
    public long length() {
        // -1 is kept when contentLength throws, the same value that marks an unknown length.
        long length = -1;
        try {
            length = body.contentLength();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return length;
    }

    @Override
    public InputStream in() throws IOException {
        return body.byteStream();
    }
}
