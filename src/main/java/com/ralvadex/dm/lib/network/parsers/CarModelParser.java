/*
 * Parses one car model from a JSON object, after the ErrorResponse superclass has processed the
 * same object.
 */
package com.ralvadex.dm.lib.network.parsers;

import static com.ralvadex.dm.lib.sys.DomainParser.parseCarModel;

import com.ralvadex.dm.lib.domain.CarModel;
import com.ralvadex.dm.lib.network.ErrorResponse;
import com.ralvadex.dm.lib.network.ParseException;

import org.json.JSONException;
import org.json.JSONObject;

public class CarModelParser extends ErrorResponse {
    private CarModel carModel;

    @Override
    public void parseObject(JSONObject jsonObject) throws ParseException, JSONException, java.text.ParseException {
        // The superclass runs first, so any exception it throws stops the parse before
        // parseCarModel runs.
        super.parseObject(jsonObject);
        carModel = parseCarModel(jsonObject);
    }

    protected CarModelParser() {
        super(null, 0);
    }
}
