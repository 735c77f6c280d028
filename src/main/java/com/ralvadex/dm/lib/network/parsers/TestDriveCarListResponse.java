/*
 * Turns the JSON array that ListResponse hands over into TestDriveCar objects, one DataLoader call
 * per element.
 */
package com.ralvadex.dm.lib.network.parsers;

import com.ralvadex.dm.lib.domain.TestDriveCar;
import com.ralvadex.dm.lib.network.ListResponse;
import com.ralvadex.dm.lib.network.ParseException;
import com.ralvadex.dm.lib.sys.DataLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class TestDriveCarListResponse extends ListResponse {

    public List<TestDriveCar> testDriveCars;

    @Override
    protected void parseData(JSONArray data) throws ParseException, JSONException, java.text.ParseException {
        // Each call starts a fresh list. getJSONObject throws JSONException on a non-object
        // element, which stops the loop and leaves the earlier cars in the list.
        testDriveCars = new ArrayList<TestDriveCar>();
        for(int pos = 0; pos < data.length(); pos++){
            testDriveCars.add(DataLoader.parseTestDriveCar(data.getJSONObject(pos)));
        }
    }
}
