/*
 * Reads a push subscription's BundleId, Token and Platform from a JSON response after
 * ErrorResponse has processed it.
 */
package com.ralvadex.dm.lib.network.parsers;

import com.ralvadex.dm.lib.network.ErrorResponse;
import com.ralvadex.dm.lib.network.ParseException;

import org.json.JSONException;
import org.json.JSONObject;

public class PushSubscriptionParser extends ErrorResponse{

    private String bundleId;
    private String token;
    private int platform;

    @Override
    public void parseObject(JSONObject jsonObject) throws ParseException, JSONException, java.text.ParseException {
        super.parseObject(jsonObject);

        // optString and optInt return defaults instead of throwing, so a partial object still
        // parses; a missing Platform reads as 0.
        bundleId = jsonObject.optString("BundleId");
        token = jsonObject.optString("Token");
        platform = jsonObject.optInt("Platform");
    }

    public PushSubscriptionParser(StringBuffer response, int statusCode) {
        super(response, statusCode);
    }
}
