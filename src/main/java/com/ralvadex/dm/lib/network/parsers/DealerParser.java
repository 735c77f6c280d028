/*
 * Parses a single Dealer from a JSON object once the ErrorResponse superclass has handled it.
 */
package com.ralvadex.dm.lib.network.parsers;

import static com.ralvadex.dm.lib.sys.DomainParser.parseDealer;

import com.ralvadex.dm.lib.domain.Dealer;
import com.ralvadex.dm.lib.network.ErrorResponse;
import com.ralvadex.dm.lib.network.ParseException;

import org.json.JSONException;
import org.json.JSONObject;

public class DealerParser extends ErrorResponse {
    private Dealer dealer;

    @Override
    public void parseObject(JSONObject jsonObject) throws ParseException, JSONException, java.text.ParseException {
        super.parseObject(jsonObject);
        dealer = parseDealer(jsonObject);
    }

    protected DealerParser() {
        // Passes null and 0 to ErrorResponse; the constructor is protected, so only subclasses or
        // this package can create it.
        super(null, 0);
    }
}
