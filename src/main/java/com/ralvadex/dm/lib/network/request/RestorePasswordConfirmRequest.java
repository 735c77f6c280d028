/*
 * Builds a JSON request for users/restorepassword/confirm holding the restore key, new password
 * and email given to the constructor.
 */
package com.ralvadex.dm.lib.network.request;

import com.ralvadex.dm.lib.network.JsonBodyRequest;

import org.json.JSONException;

public class RestorePasswordConfirmRequest extends JsonBodyRequest {

    public RestorePasswordConfirmRequest(String email, String restoreKey, String newPassword) throws JSONException {
        super("users/restorepassword/confirm");

        body.put("RestoreKey", restoreKey);
        body.put("NewPassword", newPassword);
        body.put("Email", email);
    }
}
