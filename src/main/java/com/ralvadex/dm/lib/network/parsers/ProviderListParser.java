/*
 * Turns a JSON array into a list of Provider objects via parseProvider.
 */
package com.ralvadex.dm.lib.network.parsers;

import static com.ralvadex.dm.lib.sys.DomainParser.parseProvider;

import com.ralvadex.dm.lib.domain.Provider;
import com.ralvadex.dm.lib.network.ListResponse;
import com.ralvadex.dm.lib.network.ParseException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class ProviderListParser extends ListResponse {
    private List<Provider> providers;

    @Override
    protected void parseData(JSONArray jsonArray) throws ParseException, JSONException, java.text.ParseException {
        providers = new ArrayList<Provider>();

        for(int i = 0; i < jsonArray.length(); i++) {
            // Non-object elements throw JSONException; no element is skipped.
            providers.add(parseProvider(jsonArray.getJSONObject(i)));
        }
    }
}
