/*
 * Maps each element's DealerServiceId to its Name, read from a JSON array of objects.
 */
package com.ralvadex.dm.lib.network.parsers;

import com.ralvadex.dm.lib.network.ListResponse;
import com.ralvadex.dm.lib.network.ParseException;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DealerServiceNameMapParser extends ListResponse {
    private HashMap<String, String> serviceNames;

    @Override
    protected void parseData(JSONArray jsonArray) throws ParseException, JSONException, java.text.ParseException {

        serviceNames = new HashMap<String, String>();

        for(int i = 0; i < jsonArray.length(); ++i) {
            JSONObject serviceObj = jsonArray.getJSONObject(i);
            // getString throws if either key is missing; a repeated id keeps the last Name, e.g.
            // ids 5 and 5 with names A and B leave 5 mapped to B.
            serviceNames.put(serviceObj.getString("DealerServiceId"), serviceObj.getString("Name"));
        }
    }
}
