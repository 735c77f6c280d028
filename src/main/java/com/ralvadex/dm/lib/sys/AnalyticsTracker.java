/*
 * Wraps one Mixpanel client behind a static instance, with a switch that gates tracking. init must
 * run before any other call, since it creates the client every method uses; it picks the debug or
 * release token from AppConfig.debugMode and registers the application name as a super property
 * sent with each event. Disabled calls return before touching the client, except identify.
 */
package com.ralvadex.dm.lib.sys;

import android.content.Context;

import com.mixpanel.android.mpmetrics.MixpanelAPI;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsTracker {
    private static final String releaseToken = "YOUR_MIXPANEL_RELEASE_TOKEN";
    private static final String debugToken = "YOUR_MIXPANEL_DEBUG_TOKEN";

    public static final AnalyticsTracker instance = new AnalyticsTracker();

    private MixpanelAPI mixpanel;
    /**
     * Starts false, so nothing is sent until setEnabled(true) is called.
     */
    private boolean enabled = false;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void init(Context childView) {
        String projectToken = AppConfig.debugMode ? debugToken : releaseToken;
        mixpanel = MixpanelAPI.getInstance(childView, projectToken);
        JSONObject props = new JSONObject();
        try {
            props.put("Application", AppConfig.appName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mixpanel.registerSuperProperties(props);
    }

    public void setPhone(String phone) {
        if(!enabled) return;
        mixpanel.getPeople().set("$phone", phone);
    }

    public void setName(String firstName, String lastName) {
        if(!enabled) return;
        mixpanel.getPeople().set("$first_name", firstName);
        mixpanel.getPeople().set("$last_name", lastName);
    }

    /**
     * Unlike the other methods this one does not check enabled, so it reaches the client even
     * while tracking is off.
     */
    public void identify(String id) {
        mixpanel.getPeople().identify(id);
    }

    public void registerPushId(String pushId) {
        if(!enabled) return;
        mixpanel.identify(pushId);
    }

    /**
     * A null map sends the event with no properties; a JSON error stops copying, but the entries
     * already copied are still sent.
     */
    public void trackWithProperties(String name, HashMap<String, String> props) {
        if(!enabled) return;
        JSONObject properties = null;
        if(props != null) {
            properties = new JSONObject();
            try {
                for (Map.Entry<String, String> item : props.entrySet()) {
                    properties.put(item.getKey(), item.getValue());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        trackRaw(name, properties);
    }

    public void trackEvent(String name) {
        trackRaw(name, null);
    }

    public void trackRaw(String name, JSONObject properties) {
        if(!enabled) return;
        mixpanel.track(name, properties);
    }
}
