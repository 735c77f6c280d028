/*
 * Builds a list of NewsPreview objects from a JSON array, one per element in order.
 */
package com.ralvadex.dm.lib.network.parsers;

import static com.ralvadex.dm.lib.sys.DomainParser.parseNewsPreview;

import com.ralvadex.dm.lib.domain.NewsPreview;
import com.ralvadex.dm.lib.network.ListResponse;
import com.ralvadex.dm.lib.network.ParseException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class NewsPreviewListParser extends ListResponse {
    private List<NewsPreview> newsPreviews;

    @Override
    protected void parseData(JSONArray jsonArray) throws ParseException, JSONException, java.text.ParseException {
        // A new list each call; an empty array leaves it empty, not null.
        newsPreviews = new ArrayList<NewsPreview>();
        for(int i = 0; i < jsonArray.length(); i++) {
            // getJSONObject throws JSONException for a non-object element.
            newsPreviews.add(parseNewsPreview(jsonArray.getJSONObject(i)));
        }
    }
}
