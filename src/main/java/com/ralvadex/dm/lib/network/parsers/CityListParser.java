/*
 * Builds a list of City objects from a JSON array, one entry per element.
 */
package com.ralvadex.dm.lib.network.parsers;

import static com.ralvadex.dm.lib.sys.DomainParser.parseCity;

import com.ralvadex.dm.lib.domain.City;
import com.ralvadex.dm.lib.network.ListResponse;
import com.ralvadex.dm.lib.network.ParseException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class CityListParser extends ListResponse {
    private List<City> cities;

    @Override
    protected void parseData(JSONArray jsonArray) throws ParseException, JSONException {
        cities = new ArrayList<City>();

        for(int i = 0; i < jsonArray.length(); ++i) {
            // optJSONObject returns null for a non-object element, so parseCity can receive null
            // here instead of the call throwing as getJSONObject would.
            cities.add(parseCity(jsonArray.optJSONObject(i)));
        }
    }


}
