/*
 * Wraps another Retrofit client so that it keeps GET responses in a local database and replays
 * them when the device is offline. The constructor scans DmApi by reflection and registers the
 * normalized path of each method marked Cacheable. While online, execute stores every 200 GET
 * answer under its full URL. While offline, it serves only registered paths and rebuilds each
 * Response from the stored JSON. Requests other than GET pass straight through.
 */
package com.ralvadex.dm.lib.network;

import android.content.Context;

import com.ralvadex.dm.lib.sys.AppConfig;
import com.ralvadex.dm.lib.sys.AppUtils;
import com.ralvadex.dm.lib.sys.CacheItem;
import com.ralvadex.dm.lib.sys.DatabaseManager;
import com.google.gson.Gson;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.io.IOUtils;

import retrofit.client.Client;
import retrofit.client.Header;
import retrofit.client.Request;
import retrofit.client.Response;
import retrofit.http.GET;
import retrofit.mime.TypedByteArray;

public class CachingClient implements Client {

    /**
     * These are the reason strings of the responses this class makes up when offline.
     * DmRequestListener compares against them to tell these responses from real server replies.
     */
    public static String OFFLINE_REASON = "offline";
    public static String ERROR_REASON = "error";
    private final Client client;

    private DatabaseManager cacheStore;
    /**
     * Maps normalized path templates to a positive value and is filled once in the constructor.
     * execute only checks whether a key is present.
     */
    private Map<String, Long> cacheTtls;
    private Context context;
    private Gson gson;
    private String baseUrl;

    public CachingClient(Client client, DatabaseManager cacheStore, Context context, String baseUrl) {
        this.client = client;
        this.cacheStore = cacheStore;
        this.context = context;
        this.baseUrl = baseUrl;

        this.gson = new Gson();
        this.cacheTtls = new HashMap<String, Long>();
        Method interfaceMethods[] = DmApi.class.getMethods();
        for (Method m : interfaceMethods) {
            long ttl = 0;
            String urlTemplate = "";
            for (Annotation a : m.getAnnotations()) {
                if (a instanceof Cacheable) {
                    ttl = 1;
                } else if (a instanceof GET) {
                    urlTemplate = ((GET) a).value();
                }
            }
            if (ttl == -1) ttl = AppConfig.defaultCacheTtl;
            if (ttl > 0) {
                cacheTtls.put(normalizeUrlTemplate(urlTemplate), ttl);
            }
        }
    }

    /**
     * Replaces each "/{name}" segment with "/id" so that templates and real URLs share a key; for
     * example, "/dealers/{id}/services" becomes "/dealers/id/services".
     */
    public static String normalizeUrlTemplate(String uri) {
        return uri.replaceAll("/\\{\\w+\\}", "/id");
    }

    @Override
    public Response execute(Request request) throws IOException {
        if (!("GET".equals(request.getMethod())))
            return client.execute(request);

        String url = request.getUrl();
        String cacheKey = toCacheKey(url);

        if (AppUtils.getNetworkType(context) != 0) { // online status
            Response r = client.execute(request);
            if (r.getStatus() == 200) {
                Response original = r;
                try {
                    // The body stream is read into bytes once and wrapped twice, one copy for the
                    // caller and one for storage, because the original stream has already been
                    // consumed.
                    byte[] bytes = IOUtils.toByteArray(r.getBody().in());
                    r = new Response(r.getUrl(), r.getStatus(), r.getReason(), r.getHeaders(), new TypedByteArray(r.getBody().mimeType(), bytes));

                    CacheItem item = new CacheItem(url);
                    cacheStore.deleteResponseCacheItem(item);

                    CachedResponse cachedResponse = new CachedResponse(this, r.getUrl(), r.getStatus(), r.getReason(), r.getHeaders(), new TypedByteArray(r.getBody().mimeType(), bytes));

                    item.body = gson.toJson(cachedResponse);
                    item.time = System.currentTimeMillis();
                    cacheStore.insertResponseCacheItem(item);
                } catch (Exception e) {
                    e.printStackTrace();
                    // If reading the body fails, an IOException is thrown, because r still holds
                    // the partly read stream. A later failure, such as a database error, is only
                    // logged, and the rebuilt response is still returned.
                    if (r == original && r.getBody() != null) {
                        throw new IOException(e);
                    }
                }
            }

            return r;
        } else { // offline status
            // only endpoints registered in cacheTtls are served from the cache
            if (cacheTtls.get(cacheKey) == null) {
                return new Response("", 500, ERROR_REASON, new ArrayList<Header>(), null);
            } else {
                try {
                    // A registered path with no stored copy gets a 400 with OFFLINE_REASON. The
                    // lookup uses the full URL, query included, not the normalized key.
                    CacheItem item = cacheStore.getResponseCacheItem(url);
                    if (item != null) {
                        CachedResponse r = gson.fromJson(item.body, CachedResponse.class);
                        return r.toResponse();
                    } else {
                        return new Response("", 400, OFFLINE_REASON, new ArrayList<Header>(), null);
                    }
                } catch (Exception e) {
                    // If reading or decoding the cached entry throws, the request is tried on the
                    // wrapped client anyway.
                    return client.execute(request);
                }
            }
        }
    }

    /**
     * Turns a full URL into the form used as a cacheTtls key. The base URL and the query string
     * are dropped, and any 36-character segment of word characters or hyphens becomes "/id". For
     * example, base + "/dealers/123e4567-e89b-12d3-a456-426614174000?x=1" gives "/dealers/id".
     */
    private String toCacheKey(String url) {
        String ret = url.replace(baseUrl, "");
        int reqPos = ret.indexOf('?');
        if (reqPos > -1) {
            ret = ret.substring(0, reqPos);
        }

        return ret.replaceAll("/[\\w\\-]{36}", "/id");
    }
}
