/*
 * Turns a JSON array into a list of Brand objects, one per element, using DomainParser.parseBrand.
 */
package com.ralvadex.dm.lib.network.parsers;

import static com.ralvadex.dm.lib.sys.DomainParser.parseBrand;

import com.ralvadex.dm.lib.domain.Brand;
import com.ralvadex.dm.lib.network.ListResponse;
import com.ralvadex.dm.lib.network.ParseException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class BrandListParser extends ListResponse {
    private List<Brand> brands;

    @Override
    protected void parseData(JSONArray jsonArray) throws ParseException, JSONException {
        // A fresh list each call, so an empty array gives an empty list.
        brands = new ArrayList<Brand>();

        for(int i = 0; i < jsonArray.length(); i++) {
            // getJSONObject throws JSONException if an element is not an object.
            brands.add(parseBrand(jsonArray.getJSONObject(i)));
        }
    }

}
