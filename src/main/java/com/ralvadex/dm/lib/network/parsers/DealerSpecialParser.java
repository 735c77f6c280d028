/*
 * Reads one DealerSpecial from a JSON object, after ErrorResponse has processed it.
 */
package com.ralvadex.dm.lib.network.parsers;

import static com.ralvadex.dm.lib.sys.DomainParser.parseDealerSpecial;

import com.ralvadex.dm.lib.domain.DealerSpecial;
import com.ralvadex.dm.lib.network.ErrorResponse;
import com.ralvadex.dm.lib.network.ParseException;

import org.json.JSONException;
import org.json.JSONObject;

public class DealerSpecialParser extends ErrorResponse {

    private DealerSpecial dealerSpecial;

    @Override
    public void parseObject(JSONObject jsonObject) throws ParseException, JSONException, java.text.ParseException {
        // The superclass parse comes first; if it throws, dealerSpecial is left unassigned.
        super.parseObject(jsonObject);
        dealerSpecial = parseDealerSpecial(jsonObject);
    }

    protected DealerSpecialParser() {
        // Protected constructor passing null and 0 to ErrorResponse.
        super(null, 0);
    }
}
