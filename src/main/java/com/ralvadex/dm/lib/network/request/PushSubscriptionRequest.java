/*
 * Builds a JSON request for services/pushsubscription carrying the bundle id, token and a fixed
 * Platform value of 2.
 */
package com.ralvadex.dm.lib.network.request;

import com.ralvadex.dm.lib.network.JsonBodyRequest;

import org.json.JSONException;

public class PushSubscriptionRequest extends JsonBodyRequest {

    public PushSubscriptionRequest(String bundleId, String token) throws JSONException {
        super("services/pushsubscription");

        body.put("BundleId", bundleId);
        body.put("Token", token);
        body.put("Platform", 2);
    }
}
