/*
 * Converts a JSON array into a list of ServiceList objects, one per element.
 */
package com.ralvadex.dm.lib.network.parsers;

import static com.ralvadex.dm.lib.sys.DomainParser.parseServiceList;

import com.ralvadex.dm.lib.domain.ServiceList;
import com.ralvadex.dm.lib.network.ListResponse;
import com.ralvadex.dm.lib.network.ParseException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class ServiceListParser extends ListResponse {
    private List<ServiceList> serviceList;

    @Override
    protected void parseData(JSONArray jsonArray) throws ParseException, JSONException {
        // Replaced on each call; an empty array gives an empty list.
        serviceList = new ArrayList<ServiceList>();

        for (int i = 0; i < jsonArray.length(); i++) {
            // getJSONObject throws JSONException if an element is not an object, aborting the
            // whole list.
            serviceList.add(parseServiceList(jsonArray.getJSONObject(i)));
        }
    }


}
