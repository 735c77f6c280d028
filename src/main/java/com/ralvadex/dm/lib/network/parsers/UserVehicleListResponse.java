/*
 * Builds the list of UserVehicle objects from the JSON array that ListResponse provides, one
 * DataLoader call per element.
 */
package com.ralvadex.dm.lib.network.parsers;

import com.ralvadex.dm.lib.domain.UserVehicle;
import com.ralvadex.dm.lib.network.ListResponse;
import com.ralvadex.dm.lib.network.ParseException;
import com.ralvadex.dm.lib.sys.DataLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class UserVehicleListResponse extends ListResponse {

    public List<UserVehicle> userVehicles;

    @Override
    protected void parseData(JSONArray data) throws ParseException, JSONException, java.text.ParseException {
        userVehicles = new ArrayList<UserVehicle>();
        for(int pos = 0; pos < data.length(); pos++){
            // optJSONObject yields null for a non-object element. Such an element reaches
            // parseUserVehicle as null instead of throwing here.
            userVehicles.add(DataLoader.parseUserVehicle(data.optJSONObject(pos)));
        }
    }
}
