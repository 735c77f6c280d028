/*
 * Reads the MembershipStatusRating array of Key/Value objects into a string map, after
 * ErrorResponse has processed the response.
 */
package com.ralvadex.dm.lib.network.parsers;

import com.ralvadex.dm.lib.network.ErrorResponse;
import com.ralvadex.dm.lib.network.ParseException;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MembershipRatingParser extends ErrorResponse {
    private HashMap<String, String> membershipRating;
    @Override
    public void parseObject(JSONObject jsonObject) throws ParseException, JSONException, java.text.ParseException {
        super.parseObject(jsonObject);

        // Created before the presence check, so a missing or null array leaves an empty map rather
        // than null.
        membershipRating = new HashMap<String, String>();

        if(jsonObject.has("MembershipStatusRating") && !jsonObject.isNull("MembershipStatusRating")) {

            JSONArray ratings =  jsonObject.getJSONArray("MembershipStatusRating");

            for(int i = 0; i < ratings.length(); ++i) {
                JSONObject rate = ratings.getJSONObject(i);

                // A repeated Key keeps the last Value: [{Key a, Value 1}, {Key a, Value 2}] gives
                // a mapped to 2; a missing Key or Value throws.
                membershipRating.put(rate.getString("Key"), rate.getString("Value"));
            }
        }
    }

    protected MembershipRatingParser() {
        super(null, 0);
    }

}
