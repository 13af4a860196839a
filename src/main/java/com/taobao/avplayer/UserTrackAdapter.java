package com.taobao.avplayer;

import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;

import java.util.HashMap;
import java.util.Map;

/**
 * Commits the player's user-tracking events: a page's event of a kind (a button...) under its
 * name, with the player's parameters and the event's own.
 */
public class UserTrackAdapter {

    public void commitEvent(String page, String eventType, String name, Map<String, String> params, Map<String, String> args) {
        Map<String, String> properties = new HashMap<>();
        if (params != null) {
            properties.putAll(params);
        }
        if (args != null) {
            properties.putAll(args);
        }
        UTHitBuilders.UTControlHitBuilder builder = new UTHitBuilders.UTControlHitBuilder(page, eventType + "-" + name);
        builder.setProperties(properties);
        UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
    }

    /** A custom event by its id, with its three arguments and properties. */
    public void commitCustomEvent(String page, String controlName, int eventId, String arg1, String arg2, String arg3, Map<String, String> args) {
        UTHitBuilders.UTCustomHitBuilder builder = new UTHitBuilders.UTCustomHitBuilder(String.valueOf(eventId));
        if (page != null) {
            builder.setEventPage(page);
        }
        Map<String, String> properties = new HashMap<>();
        if (args != null) {
            properties.putAll(args);
        }
        properties.put("arg1", arg1);
        properties.put("arg2", arg2);
        properties.put("arg3", arg3);
        builder.setProperties(properties);
        UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
    }
}
