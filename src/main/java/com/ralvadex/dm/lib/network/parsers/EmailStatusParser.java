/*
 * Reads the EmailStatus integer from a JSON response after ErrorResponse has processed it.
 */
package com.ralvadex.dm.lib.network.parsers;

import com.ralvadex.dm.lib.network.ErrorResponse;
import com.ralvadex.dm.lib.network.ParseException;

import org.json.JSONException;
import org.json.JSONObject;

public class EmailStatusParser extends ErrorResponse {
    private int emailStatus;
    @Override
    public void parseObject(JSONObject jsonObject) throws ParseException, JSONException, java.text.ParseException {
        super.parseObject(jsonObject);
        // -1 when EmailStatus is absent or not a number.
        emailStatus = jsonObject.optInt("EmailStatus", -1);
    }

    /**
     * Public, and forwards the response buffer and status code to ErrorResponse unchanged.
     */
    public EmailStatusParser(StringBuffer response, int statusCode) {
        super(response, statusCode);
    }
}
