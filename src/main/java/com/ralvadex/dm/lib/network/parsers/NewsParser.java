/*
 * Parses one News item from a JSON object, running the ErrorResponse parse on it first.
 */
package com.ralvadex.dm.lib.network.parsers;

import static com.ralvadex.dm.lib.sys.DomainParser.parseNews;

import com.ralvadex.dm.lib.domain.News;
import com.ralvadex.dm.lib.network.ErrorResponse;
import com.ralvadex.dm.lib.network.ParseException;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsParser extends ErrorResponse {
    private News news;

    @Override
    public void parseObject(JSONObject jsonObject) throws ParseException, JSONException, java.text.ParseException {
        super.parseObject(jsonObject);
        // Reads the same jsonObject the superclass just processed.
        news = parseNews(jsonObject);
    }

    protected NewsParser() {
        // Protected; hands null and 0 to ErrorResponse.
        super(null, 0);
    }
}
