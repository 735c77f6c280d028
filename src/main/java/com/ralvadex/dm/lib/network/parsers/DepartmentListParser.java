/*
 * Converts a JSON array into a list of Department objects with parseDepartment, preserving order.
 */
package com.ralvadex.dm.lib.network.parsers;

import static com.ralvadex.dm.lib.sys.DomainParser.parseDepartment;

import com.ralvadex.dm.lib.domain.Department;
import com.ralvadex.dm.lib.network.ListResponse;
import com.ralvadex.dm.lib.network.ParseException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class DepartmentListParser extends ListResponse {
    private List<Department> departments;

    @Override
    protected void parseData(JSONArray jsonArray) throws ParseException, JSONException, java.text.ParseException {
        // New list per call; earlier results are dropped.
        departments = new ArrayList<Department>();

        for(int i = 0; i < jsonArray.length(); i++) {
            departments.add(parseDepartment(jsonArray.getJSONObject(i)));
        }
    }
}
