/*
 * Parses a single ServiceDetail from a JSON object after the ErrorResponse parse of the same
 * object.
 */
package com.ralvadex.dm.lib.network.parsers;

import static com.ralvadex.dm.lib.sys.DomainParser.parseServiceDetail;

import com.ralvadex.dm.lib.domain.ServiceDetail;
import com.ralvadex.dm.lib.network.ErrorResponse;
import com.ralvadex.dm.lib.network.ParseException;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceDetailParser extends ErrorResponse {

    private ServiceDetail serviceDetail;

    @Override
    public void parseObject(JSONObject jsonObject) throws ParseException, JSONException, java.text.ParseException {
        // Superclass parse runs first; an exception there prevents parseServiceDetail from
        // running.
        super.parseObject(jsonObject);
        serviceDetail = parseServiceDetail(jsonObject);
    }

    protected ServiceDetailParser() {
        // Protected constructor giving ErrorResponse null and 0.
        super(null, 0);
    }
}
