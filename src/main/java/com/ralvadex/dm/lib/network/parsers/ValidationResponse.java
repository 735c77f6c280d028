/*
 * Adds the ValidationStatus number to the fields that ErrorResponse parses from a response object.
 */
package com.ralvadex.dm.lib.network.parsers;

import com.ralvadex.dm.lib.network.ErrorResponse;
import com.ralvadex.dm.lib.network.ParseException;

import org.json.JSONException;
import org.json.JSONObject;

public class ValidationResponse extends ErrorResponse {

    private int validationStatus;

    @Override
    public void parseObject(JSONObject data) throws ParseException, JSONException, java.text.ParseException {
        super.parseObject(data);
        // optInt falls back to -1 when the key is missing or cannot be read as a number, so -1
        // stands for no status.
        validationStatus = data.optInt("ValidationStatus", -1);
    }

    public ValidationResponse(StringBuffer response, int statusCode) {
        super(response, statusCode);
    }
}
