/*
 * Builds a list of Dealer objects from a JSON array via parseDealer, in array order.
 */
package com.ralvadex.dm.lib.network.parsers;

import static com.ralvadex.dm.lib.sys.DomainParser.parseDealer;

import com.ralvadex.dm.lib.domain.Dealer;
import com.ralvadex.dm.lib.network.ListResponse;
import com.ralvadex.dm.lib.network.ParseException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class DealerListParser extends ListResponse {
    private List<Dealer> dealers;

    @Override
    protected void parseData(JSONArray jsonArray) throws ParseException, JSONException {
        // Replaced on every call; an empty array yields an empty list.
        dealers = new ArrayList<Dealer>();

        for(int i = 0; i < jsonArray.length(); i++) {
            // A non-object element makes getJSONObject throw JSONException, ending the parse.
            dealers.add(parseDealer(jsonArray.getJSONObject(i)));
        }
    }
}
