// A plain stand-in for Mixpanel's MixpanelAPI, written for this project: it keeps what it is told in memory and sends nothing.
package com.mixpanel.android.mpmetrics;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class MixpanelAPI {

    public interface People {
        void set(String propertyName, Object value);

        void identify(String distinctId);
    }

    private static final Map<String, MixpanelAPI> instances = new HashMap<>();

    private final JSONObject superProperties = new JSONObject();
    private String distinctId;
    private final PeopleRecord people = new PeopleRecord();

    private MixpanelAPI() {
    }

    /**
     * The context is ignored and instances are keyed by token alone in this stub; Mixpanel also
     * keys them by application context.
     */
    public static MixpanelAPI getInstance(Context context, String token) {
        synchronized (instances) {
            MixpanelAPI instance = instances.get(token);
            if (instance == null) {
                instance = new MixpanelAPI();
                instances.put(token, instance);
            }
            return instance;
        }
    }

    public void registerSuperProperties(JSONObject properties) {
        Iterator<String> keys = properties.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                superProperties.put(key, properties.get(key));
            } catch (JSONException e) {
                /* key vanished while copying */
            }
        }
    }

    public void identify(String distinctId) {
        this.distinctId = distinctId;
    }

    /**
     * Discards the event in this stub, unlike Mixpanel, which queues it with the super properties
     * and sends it to its servers.
     */
    public void track(String eventName, JSONObject properties) {
        /* events stay on the device: nothing is sent */
    }

    public People getPeople() {
        return people;
    }

    private static final class PeopleRecord implements People {
        private final Map<String, Object> properties = new HashMap<>();
        private String distinctId;

        @Override
        public void set(String propertyName, Object value) {
            properties.put(propertyName, value);
        }

        @Override
        public void identify(String distinctId) {
            this.distinctId = distinctId;
        }
    }
}
