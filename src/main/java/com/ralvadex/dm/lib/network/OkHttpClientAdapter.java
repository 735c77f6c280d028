/*
 * Retrofit Client that runs requests on OkHttp. GET requests are converted and executed on the
 * shared client, and the response code, message, headers and body are wrapped back into Retrofit's
 * Response. Every other method is handed to Retrofit's OkClient.
 */
package com.ralvadex.dm.lib.network;

import com.squareup.okhttp.Call;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.OkHttpClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit.client.Client;
import retrofit.client.Header;
import retrofit.client.OkClient;
import retrofit.client.Request;
import retrofit.client.Response;

public class OkHttpClientAdapter implements Client
{

    /**
     * Static, so the client given to any instance's constructor replaces the one every instance
     * uses for GET.
     */
    private static OkHttpClient client = new OkHttpClient();
    private OkClient okClient;

    /**
     * Leaves okClient null, so an instance built this way can only execute GET requests.
     */
    public OkHttpClientAdapter()
    {
    }

    public OkHttpClientAdapter(OkHttpClient httpClient)
    {
        client = httpClient;
        this.okClient = new OkClient(httpClient);
    }

    @Override
    public Response execute(Request request) throws IOException
    {
        Response response = null;
        if (!request.getMethod().equalsIgnoreCase("GET"))
        {
            response = okClient.execute(request);
        }
        else
        {
            com.squareup.okhttp.Request okRequest = toOkHttpRequest(request);
        
            Call retrofitCall = client.newCall(okRequest);
        
            com.squareup.okhttp.Response okHttpResponse = retrofitCall.execute();
        
            response = toRetrofitResponse(okHttpResponse);
        }
        return response;
    }

    private Response toRetrofitResponse(com.squareup.okhttp.Response okHttpResponse)
    {
        ResponseBodyTypedInput body = new ResponseBodyTypedInput(okHttpResponse.body());
        return new Response(okHttpResponse.request().urlString(), okHttpResponse.code(),
                okHttpResponse.message(), toHeaderList(okHttpResponse.headers()), body);
    }

    /**
     * Copies headers in order, keeping repeated names as separate entries.
     */
    private List<Header> toHeaderList(Headers headers)
    {
        List<Header> headerList = new ArrayList<Header>();
        int size = headers.size();
        for (int i = 0; i < size; i++)
        {
            headerList.add(new Header(headers.name(i), headers.value(i)));
        }
        return headerList;
    }

    private com.squareup.okhttp.Request toOkHttpRequest(Request request)
    {
        com.squareup.okhttp.Request.Builder builder = new com.squareup.okhttp.Request.Builder();

        List<Header> retrofitHeaders = request.getHeaders();
        Headers.Builder headersBuilder = new Headers.Builder();
        // Headers are set only when Retrofit supplied some.
        if (retrofitHeaders != null && retrofitHeaders.size() > 0)
        {
            for (Header header : retrofitHeaders)
            {
                headersBuilder.add(header.getName(), header.getValue());
            }
            builder.headers(headersBuilder.build());
        }

        builder.url(request.getUrl());

        if (!request.getMethod().equalsIgnoreCase("GET"))
        {
            // Other methods carry the Retrofit body through TypedOutputBody.
            builder.method(request.getMethod(), new TypedOutputBody(request.getBody()));
        }
        else
        {
            builder.get();
        }

        return builder.build();
    }
}
