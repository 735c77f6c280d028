/*
 * Reads a user from a response object after ErrorResponse has parsed its own fields from it.
 */
package com.ralvadex.dm.lib.network.parsers;

import com.ralvadex.dm.lib.domain.User;
import com.ralvadex.dm.lib.network.ErrorResponse;
import com.ralvadex.dm.lib.network.ParseException;
import com.ralvadex.dm.lib.sys.DataLoader;

import org.json.JSONException;
import org.json.JSONObject;

public class UserResponse extends ErrorResponse {

    private User user;

    @Override
    public void parseObject(JSONObject data) throws ParseException, JSONException, java.text.ParseException {
        super.parseObject(data);
        // The user is read from the same top-level object, not from a nested one. If
        // super.parseObject throws, this line never runs.
        user = DataLoader.parseUser(data);
    }

    protected UserResponse() {
        super(null, 0);
    }
}
