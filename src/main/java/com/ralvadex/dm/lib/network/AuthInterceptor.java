/*
 * Adds three headers to each Retrofit request: an apikey taken from AppConfig.dealerId, a
 * User-Agent, and a Basic Authorization value. The credential text is the device UUID and a
 * semicolon, then phone:password only when both are stored and non-empty, and a lone colon
 * otherwise. For example, UUID u1 with phone 555 and password pw gives "u1;555:pw".
 */
package com.ralvadex.dm.lib.network;

import android.content.Context;
import android.util.Base64;

import com.ralvadex.dm.lib.DmApplication;
import com.ralvadex.dm.lib.sys.AppConfig;
import com.ralvadex.dm.lib.sys.AppUtils;
import com.ralvadex.dm.lib.sys.PreferencesStore;

import retrofit.RequestInterceptor;

public class AuthInterceptor implements RequestInterceptor {

    @Override
    public void intercept(RequestInterceptor.RequestFacade request) {
        request.addHeader("apikey", AppConfig.dealerId);

        Context context = DmApplication.getAppContext();
        String phone = PreferencesStore.getPhone(context);
        String password = PreferencesStore.getPassword(context);
        String uuid = AppUtils.getUuid();
        String credentials = uuid + ";";
        if (phone != null && !phone.isEmpty() && password != null && !password.isEmpty()) {
            credentials += phone + ":" + password;
        } else {
            credentials += ":";
        }

        // The credential is encoded URL-safe with no line breaks, so '+' and '/' become '-' and
        // '_', and the result is prefixed with "Basic ".
        String auth = "Basic " + new String(Base64.encode(credentials.getBytes(), Base64.NO_WRAP | Base64.URL_SAFE));

        request.addHeader("Authorization", auth);
        request.addHeader("User-Agent", AppUtils.getUserAgent(context));
    }
}
