/*
 * Client for the app's HTTP API. Each account or push call builds an ApiRequest and passes it,
 * with a parser class and an API path, to send or execute2. execute2 checks connectivity and
 * builds the OkHttp request through buildRequest. It adds Basic credentials made from the stored
 * uuid plus a client id and password, runs the call and turns the body into a JsonResponse
 * subclass by reflection in parseResponse. Failures surface as the library's exception types; the
 * public calls hand these to the ErrorListener and return null. fetchImage follows the same
 * request path but decodes the body into a Bitmap.
 */
package com.ralvadex.dm.lib.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.Log;

import com.ralvadex.dm.lib.DmApplication;
import com.ralvadex.dm.lib.network.parsers.EmailStatusParser;
import com.ralvadex.dm.lib.network.parsers.PushSubscriptionParser;
import com.ralvadex.dm.lib.network.parsers.ValidationResponse;
import com.ralvadex.dm.lib.network.request.PushSubscriptionRequest;
import com.ralvadex.dm.lib.network.request.RestorePasswordConfirmRequest;
import com.ralvadex.dm.lib.sys.AppConfig;
import com.ralvadex.dm.lib.sys.AppUtils;
import com.ralvadex.dm.lib.sys.PreferencesStore;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request.Builder;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;

import org.json.JSONException;

public class ApiClient
{
    /**
     * Used only for the connectivity check; credentials and the uuid are read through the
     * application context instead.
     */
    private Context        context;
    /**
     * host and defaultPath form the start of every relative URL in buildRequest; defaultPath
     * applies only when no custom path is given, as in fetchImage.
     */
    private String         host       = "";
    private String         defaultPath = "";
    /**
     * Sent as the apikey header on every request, image downloads included.
     */
    private String         apiKey     = "";
    /**
     * Must be non-null: the public calls invoke it without a null check.
     */
    private ErrorListener  errorListener;

    public ApiClient(Context context, String host, String path, String apiKey, ErrorListener errorListener)
    {
        this.context = context;
        this.host = host;
        this.defaultPath = path;
        this.apiKey = apiKey;
        this.errorListener = errorListener;
    }

    /**
     * Sends GET users/restorepassword/<email> under api/v3, authenticated through send with the
     * stored phone and password. Returns null when a failure was reported to the listener or
     * printed.
     */
    public EmailStatusParser restorePassword(String email)
    {
        EmailStatusParser response = null;
        try
        {
            response = (EmailStatusParser) send(new SimpleRequest("users/restorepassword", new String[] { email },
                            0), EmailStatusParser.class, "api/v3");
        }
        catch (InnerException iex)
        {
            errorListener.onInnerError(iex);
        }
        catch (ParseException pex)
        {
            errorListener.onParseError(pex);
        }
        catch (CommandException cex)
        {
            errorListener.onCommandError(cex);
        }
        catch (OfflineException oex)
        {
            errorListener.onOfflineError(oex);
        }
        catch (java.text.ParseException e)
        {
            e.printStackTrace();
        }

        return response;
    }
    
    /**
     * Goes through send, so the Basic credentials are the stored phone and password; the email and
     * password given here travel inside the request object itself.
     */
    public ValidationResponse login(String email, String password, String userAgent)
    {
        ValidationResponse response = null;
        try
        {
            response = (ValidationResponse) send(new RestorePasswordConfirmRequest(email, password, userAgent), ValidationResponse.class, "api/v4");
        }
        catch (InnerException iex)
        {
            errorListener.onInnerError(iex);
        }
        catch (ParseException pex)
        {
            errorListener.onParseError(pex);
        }
        catch (CommandException cex)
        {
            errorListener.onCommandError(cex);
        }
        catch (OfflineException oex)
        {
            errorListener.onOfflineError(oex);
        }
        catch (java.text.ParseException e)
        {
            e.printStackTrace();
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        return response;
    }
    
    /**
     * Unlike login, this passes the given email and password straight to execute2, so they become
     * the Basic credentials instead of the stored ones.
     */
    public PushSubscriptionParser authenticate(String email, String password, 
        String userAgent, String subId)
    {
        PushSubscriptionParser response = null;
        try
        {
            response = (PushSubscriptionParser) execute2(new PushSubscriptionRequest(userAgent,subId), email, password, 
                PushSubscriptionParser.class, "api/v4");
        }
        catch (InnerException iex)
        {
            errorListener.onInnerError(iex);
        }
        catch (ParseException pex)
        {
            errorListener.onParseError(pex);
        }
        catch (CommandException cex)
        {
            errorListener.onCommandError(cex);
        }
        catch (OfflineException oex)
        {
            errorListener.onOfflineError(oex);
        }
        catch (java.text.ParseException e)
        {
            e.printStackTrace();
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        return response;
    }
    
    /**
     * POSTs services/pushunsubscribe/<registrationId> under api/v4 with the given credentials;
     * SimpleRequest has no body, so buildRequest sends an empty one.
     */
    public ErrorResponse pushUnsubscribe(String email, String password, String registrationId)
    {
        ErrorResponse response = null;
        try
        {
            response = (ErrorResponse) execute2(new SimpleRequest("services/pushunsubscribe",
                new String[]{registrationId}, 1),
                email, password, ErrorResponse.class, "api/v4");
        }
        catch (InnerException iex)
        {
            errorListener.onInnerError(iex);
        }
        catch (ParseException pex)
        {
            errorListener.onParseError(pex);
        }
        catch (CommandException cex)
        {
            errorListener.onCommandError(cex);
        }
        catch (OfflineException oex)
        {
            errorListener.onOfflineError(oex);
        }
        catch (java.text.ParseException e)
        {
            e.printStackTrace();
        }

        return response;
    }
    
    /**
     * Relative URL under a custom API path; a null path falls back to defaultPath.
     */
    private Builder buildRequest(ApiRequest api, String urlPath) throws URISyntaxException,
        UnsupportedEncodingException
    {
        return buildRequest(api, false, urlPath);
    }
    
    /**
     * With absoluteLink true the request's own path is the whole URL; otherwise defaultPath is
     * used.
     */
    private Builder buildRequest(ApiRequest api, boolean absoluteLink) throws URISyntaxException,
        UnsupportedEncodingException
    {
        return buildRequest(api, absoluteLink, null);
    }
	
    /**
     * Builds the request for the given API call and adds the API key header.
     */
    private Builder buildRequest(ApiRequest api, boolean absoluteLink, String customPath)
    {			
        String scheme = "https";

        String uri = scheme + "://" + host + "/" + ((customPath == null)? defaultPath:customPath) 
            + "/" + api.getUrlPath();

        // The absolute form replaces the whole built URI, so host and path are ignored and the
        // request path must carry its own scheme.
        if (absoluteLink)
        {
            uri = api.getUrlPath();
        }
        Builder req = new Builder().url(uri);

        // method codes: 0 = GET, 1 = POST, 2 = PUT, 3 = DELETE
        if (api.getMethod() == 1)
        {
            // OkHttp refuses a POST without a body: a SimpleRequest posts an empty one.
            req.post(api.getBody() != null ? api.getBody() : com.squareup.okhttp.RequestBody.create(null, new byte[0]));
        }
        else if (api.getMethod() == 0)
        {
            req.get();
        }
        else if (api.getMethod() == 2)
        {
            req.put(api.getBody());
        }
        else if (api.getMethod() == 3)
        {
            req.delete();
        }

        req.addHeader("apikey", this.apiKey);

        return req;
    }
    
    /**
     * Uses the phone and password stored in shared preferences. When either is missing or empty,
     * execute2 falls back to a header carrying only the uuid.
     */
    private JsonResponse send(ApiRequest request, Class<? extends JsonResponse> parser, String customPath)
        throws InnerException, ParseException, CommandException, OfflineException, java.text.ParseException
    {
        return execute2(request, getPhone(), getPassword(), parser, customPath);
    }
    
    protected JsonResponse execute2(ApiRequest request, String clientId, String pass, Class<? extends JsonResponse> parser, String customPath)
        throws InnerException, ParseException, CommandException, OfflineException, java.text.ParseException
    {
        InputStream is = null;
        JsonResponse payload = null;
        ResponseBody resBody = null;

        // Checked before any request is built, so an offline call never reads credentials or
        // touches the network.
        if (AppUtils.getNetworkType(context) == 0)
            throw new OfflineException("No internet connection", request.getUrlPath());


        StringBuffer response = new StringBuffer();
        String uuid = getUuid();

        OkHttpClient httpClient = DmApplication.getHttpClient();

        try
        {

            Builder reqBuilder = buildRequest(request, customPath);

            // The value is Base64 (URL-safe, no line wrap) of uuid;clientId:pass, e.g.
            // u1;5551234:pw. If either credential is null or empty it is u1;: instead. A null uuid
            // is concatenated as the text null.
            if (clientId != null && !clientId.isEmpty() && pass != null && !pass.isEmpty())
                reqBuilder.addHeader("Authorization", "Basic " + new String(Base64.encode((uuid + ";" + clientId + ":" +
                    pass).getBytes(), Base64.URL_SAFE | Base64.NO_WRAP)));
            else
                reqBuilder.addHeader("Authorization", "Basic " + new String(Base64.encode((uuid + ";:").getBytes(), 
                    Base64.NO_WRAP | Base64.URL_SAFE)));

            Call retrofitCall = httpClient.newCall(reqBuilder.build());

            // Blocking call; an IOException from it is rethrown below as InnerException.
            Response response2 = retrofitCall.execute();

            resBody = response2.body();

            // only these status codes have their body read and parsed
            switch (response2.code())
            {
                // Only these codes have their body read and parsed. Callers must check
                // getStatusCode, since a 404 or 500 also returns a payload.
                case 409:
                case 200:
                case 400:
                case 500:
                case 403:
                case 401:
                case 404:
                    // A listed code with no body still gets a parser instance, but parse() is
                    // never called on it.
                    if (resBody != null)
                    {
                        is = resBody.byteStream();

                        // readLine strips line breaks, so the body is rebuilt as one joined string
                        // before parsing.
                        BufferedReader r = new BufferedReader(new InputStreamReader(is), 8192);
                        String line = r.readLine();
                        while (line != null)
                        {
                            response.append(line);
                            line = r.readLine();
                        }

                        r.close();

                        Log.i("dm-protocol", response.toString());

                        payload = parseResponse(response, request.getUrlPath(), response2.code(), parser);
                        // ParseException and NullPointerException from parse() are only logged, so
                        // the caller receives the instance with whatever fields were set before
                        // the failure. CommandException and java.text.ParseException still
                        // propagate.
                        try
                        {
                            payload.parse();
                        }
                        catch (ParseException pe)
                        {
                            Log.e("dm-protocol", pe.getClass().getName() + pe.getMessage());
                        }
                        catch (NullPointerException ne)
                        {
                            Log.e("dm-protocol", ne.getClass().getName() + ne.getMessage());
                        }
                    }
                    else
                    {
                        payload = parseResponse(new StringBuffer(), request.getUrlPath(), response2.code(), parser);
                    }
                    break;
                default:
                    // Other codes, e.g. 302 or 502, are not read. response is still empty here, so
                    // the payload has an empty body and default fields.
                    payload = parseResponse(response, request.getUrlPath(), response2.code(), parser);
                    break;
            }
        }
        catch (IOException e)
        {
            throw new InnerException(e, request.getUrlPath());
        }
        catch (URISyntaxException e)
        {
            throw new InnerException(e, request.getUrlPath());
        }
        finally
        {
            // Closes the body and the stream on every path; close failures are ignored so they
            // cannot replace an exception already propagating.
            try
            {
                if (resBody != null)
                {
                    resBody.close();
                }
                if (is != null)
                {
                    is.close();
                }
            }
            catch (IOException e)
            {
            }
        }

        return payload;
    }
    
    /**
     * Prefers the uuid cached on DmApplication and falls back to the uuid preference; returns null
     * if neither is set.
     */
    private String getUuid()
    {
        if (DmApplication.userUuid != null)
            return DmApplication.userUuid;
        else
        {
            SharedPreferences prefs = DmApplication.getAppContext().getSharedPreferences(
                PreferencesStore.getPrefsName(), Context.MODE_PRIVATE);
            return prefs.getString("uuid", null);
        }
    }

    /**
     * Returns an empty string when there is no application context or no phone preference, which
     * makes execute2 send uuid-only credentials.
     */
    private String getPhone()
    {
        Context appContext;
        String result = "";
        
        if ((appContext = DmApplication.getAppContext()) != null)
        {
            SharedPreferences prefs = appContext.getSharedPreferences(
                PreferencesStore.getPrefsName(), Context.MODE_PRIVATE);
            
            if (prefs.contains("phone"))
                result = prefs.getString("phone", null);
        }
        
        return result;
    }

    /**
     * Same lookup as getPhone, for the password preference.
     */
    private String getPassword()
    {
        Context appContext;
        String result = "";
        
        if ((appContext = DmApplication.getAppContext()) != null)
        {
            SharedPreferences prefs = appContext.getSharedPreferences(
                PreferencesStore.getPrefsName(), Context.MODE_PRIVATE);
            
            if (prefs.contains("password"))
                result = prefs.getString("password", null);
        }
        
        return result;
    }

    /**
     * Downloads an image from an absolute URL. For a relative path use the fetchImage(String,
     * int, int, boolean) variant.
     */
    public Bitmap fetchImage(String url, int maxWidth, int maxHeight) throws InnerException, OfflineException
    {
        return fetchImage(url, maxWidth, maxHeight, true);
    }

	/**
	 * Downloads a resource. In case it has not an absolute link, you may choose wheter append or not the API default path and the host
	 */
    public Bitmap fetchImage(String path, int maxWidth, int maxHeight, boolean absoluteLink) throws InnerException, OfflineException
    {
        Bitmap img = null;

        // A null or empty path returns null before the connectivity check, so no OfflineException
        // is raised for it.
        if (path == null || path.length() == 0)
            return img;

        SimpleRequest request = new SimpleRequest(path, 0);

        // Size params are added only when positive; e.g. 200 and 0 give ?width=200 on the URL.
        if (maxWidth > 0)
            request.addParam("width", Integer.valueOf(maxWidth));

        if (maxHeight > 0)
            request.addParam("height", Integer.valueOf(maxHeight));

        if (AppUtils.getNetworkType(this.context) == 0)
            throw new OfflineException("No internet connection", request.getUrlPath());

        OkHttpClient httpClient = DmApplication.getHttpClient();

        ResponseBody resBody = null;

        try
        {
            Builder reqBuilder = buildRequest(request, absoluteLink);

            Call retrofitCall = httpClient.newCall(reqBuilder.build());

            Response resp = retrofitCall.execute();

            resBody = resp.body();

            // This InnerException, like any Exception in the try, is caught by the outer handler
            // and rethrown as a new InnerException holding only its message.
            if (resp.code() != 200 || resBody == null)
            {
                if (resBody != null)
                    resBody.close();
                throw new InnerException("Response code is not 200 or entity = null", request.getUrlPath());
            }

            try
            {
                img = decodeBitmap(resBody.byteStream());
            }
            catch (OutOfMemoryError err)
            {
                err.printStackTrace();
                Log.e("dm-protocol", err.getMessage());
            }
            finally
            {
                try
                {
                    resBody.close();
                }
                catch (IOException e)
                {
                    Log.e("dm-protocol", e.getMessage());
                    throw new InnerException(e.getMessage(), request.getUrlPath());
                }
            }
        }
        catch (Exception e)
        {
            if (e.getMessage() != null)
                Log.e("dm-protocol", e.getMessage());
            throw new InnerException(e.getMessage(), request.getUrlPath());
        }

        return img;
    }

    /**
     * Wraps the stream so that skip calls made while decoding advance fully. Returns what
     * BitmapFactory decodes, which is null when the data is not an image.
     */
    private Bitmap decodeBitmap(InputStream input) throws OutOfMemoryError, IllegalStateException, IOException
    {

        SkippingInputStream sis = null;

        try
        {
            sis = new SkippingInputStream(input);

            return BitmapFactory.decodeStream(sis);
        }
        finally
        {
            if (input != null)
                input.close();
            if (sis != null)
                sis.close();
        }
    }

    /**
     * Instantiates parserType through its public (StringBuffer, int) constructor. A class lacking
     * one, an abstract class or a throwing constructor all end as InnerException with the URL
     * path. parse() is not called here.
     */
    protected static JsonResponse parseResponse(StringBuffer response, String url,
        int statusCode, Class<? extends JsonResponse> parserType) throws InnerException
    {
        JsonResponse res = null;

        Class<?>[] responseConstructorParams = new Class<?>[] { StringBuffer.class, int.class };

        try
        {
            res = parserType.getConstructor(responseConstructorParams).newInstance(response,
                    statusCode);
        }
        catch (Exception e)
        {
            throw new InnerException(e, url);
        }

        return res;
    }
}
