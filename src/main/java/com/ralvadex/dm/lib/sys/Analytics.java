package com.ralvadex.dm.lib.sys;

import java.util.HashMap;

/**
 * Static event helpers for the gas-station screens. Both names send through AnalyticsTracker; the
 * optional arguments are property name and value pairs, for example
 * logEvent("GasStationsDownloaded", "Status", "OK").
 */
public class Analytics {

    public static void logEvent(String name, String... properties) {
        trackEvent(name, properties);
    }

    public static void trackEvent(String name, String... properties) {
        if (properties.length == 0) {
            AnalyticsTracker.instance.trackEvent(name);
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        // A trailing name without a value is dropped.
        for (int i = 0; i + 1 < properties.length; i += 2) {
            map.put(properties[i], properties[i + 1]);
        }
        AnalyticsTracker.instance.trackWithProperties(name, map);
    }
}
