// Stand-in for the user-tracking service's raw event builder (com.ut.mini.internal): builds the event's field map.
package com.ut.mini.internal;

import com.alibaba.analytics.core.model.LogField;

import java.util.HashMap;
import java.util.Map;

public class UTOriginalCustomHitBuilder {
    private final Map<String, String> fields = new HashMap<>();

    public UTOriginalCustomHitBuilder(String page, int eventId, String arg1, String arg2, String arg3, Map<String, String> args) {
        if (args != null) {
            fields.putAll(args);
        }
        fields.put(LogField.PAGE.toString(), page);
        fields.put(LogField.EVENTID.toString(), String.valueOf(eventId));
        fields.put(LogField.ARG1.toString(), arg1);
        fields.put(LogField.ARG2.toString(), arg2);
        fields.put(LogField.ARG3.toString(), arg3);
    }

    public Map<String, String> build() {
        return new HashMap<>(fields);
    }
}
