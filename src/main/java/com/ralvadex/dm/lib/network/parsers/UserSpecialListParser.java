/*
 * Builds a list of UserSpecial objects from a JSON array via parseUserSpecial.
 */
package com.ralvadex.dm.lib.network.parsers;

import static com.ralvadex.dm.lib.sys.DomainParser.parseUserSpecial;

import com.ralvadex.dm.lib.domain.UserSpecial;
import com.ralvadex.dm.lib.network.ListResponse;
import com.ralvadex.dm.lib.network.ParseException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class UserSpecialListParser extends ListResponse {
    /**
     * Public and reassigned on every parse, so a reference held from an earlier parse keeps the
     * old list.
     */
    public List<UserSpecial> userSpecials;

    @Override
    protected void parseData(JSONArray jsonArray) throws ParseException, JSONException {
        userSpecials = new ArrayList<UserSpecial>();
        for (int i = 0; i < jsonArray.length(); ++i) {
            // Non-object elements throw JSONException.
            userSpecials.add(parseUserSpecial(jsonArray.getJSONObject(i)));
        }
    }
}
