/*
 * Produces a list of Master objects from a JSON array, one per element via parseMaster.
 */
package com.ralvadex.dm.lib.network.parsers;

import static com.ralvadex.dm.lib.sys.DomainParser.parseMaster;

import com.ralvadex.dm.lib.domain.Master;
import com.ralvadex.dm.lib.network.ListResponse;
import com.ralvadex.dm.lib.network.ParseException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class MasterListParser extends ListResponse {
    private List<Master> masters;

    @Override
    protected void parseData(JSONArray jsonArray) throws ParseException, JSONException {
        // Reset per call, so repeated parses don't accumulate.
        masters = new ArrayList<Master>();

        for(int i = 0; i < jsonArray.length(); i++) {
            // Throws JSONException on any non-object element.
            masters.add(parseMaster(jsonArray.getJSONObject(i)));
        }
    }
}
