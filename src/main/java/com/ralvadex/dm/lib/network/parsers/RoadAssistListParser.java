/*
 * Builds a list of RoadAssist entries from a JSON array using parseRoadAssist, keeping array
 * order.
 */
package com.ralvadex.dm.lib.network.parsers;

import static com.ralvadex.dm.lib.sys.DomainParser.parseRoadAssist;

import com.ralvadex.dm.lib.domain.RoadAssist;
import com.ralvadex.dm.lib.network.ListResponse;
import com.ralvadex.dm.lib.network.ParseException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class RoadAssistListParser extends ListResponse {
    private List<RoadAssist> roadAssists;

    @Override
    protected void parseData(JSONArray jsonArray) throws ParseException, JSONException, java.text.ParseException {
        // Fresh list per call, so results from an earlier array are discarded.
        roadAssists = new ArrayList<RoadAssist>();

        for (int i = 0; i < jsonArray.length(); ++i) {
            // Stops with JSONException at the first element that is not an object.
            roadAssists.add(parseRoadAssist(jsonArray.getJSONObject(i)));
        }
    }
}
