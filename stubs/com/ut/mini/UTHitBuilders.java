// Stand-in for the user-tracking service's event builders (com.ut.mini.UTHitBuilders): each builds the event's field map; a is their base under its short name.
package com.ut.mini;

import com.alibaba.analytics.core.model.LogField;

import java.util.HashMap;
import java.util.Map;

public class UTHitBuilders {
    /**
     * The builders' base under its short name (UTHitBuilders.a), as part of the code names it.
     */
    public static class a {
        protected final Map<String, String> fields = new HashMap<>();

        public a setProperty(String key, String value) {
            if (key != null) {
                fields.put(key, value);
            }
            return this;
        }

        public a setProperties(Map<String, String> properties) {
            if (properties != null) {
                fields.putAll(properties);
            }
            return this;
        }

        public a setEventPage(String page) {
            fields.put(LogField.PAGE.toString(), page);
            return this;
        }

        public Map<String, String> build() {
            return new HashMap<>(fields);
        }
    }

    public static class UTHitBuilder extends a {
        @Override
        public UTHitBuilder setProperty(String key, String value) {
            super.setProperty(key, value);
            return this;
        }

        @Override
        public UTHitBuilder setProperties(Map<String, String> properties) {
            super.setProperties(properties);
            return this;
        }

        @Override
        public UTHitBuilder setEventPage(String page) {
            super.setEventPage(page);
            return this;
        }
    }

    public static class UTCustomHitBuilder extends UTHitBuilder {
        public UTCustomHitBuilder(String eventName) {
            fields.put(LogField.EVENTID.toString(), "19999");
            fields.put(LogField.ARG1.toString(), eventName);
        }
    }

    public static class UTControlHitBuilder extends UTHitBuilder {
        /** A click on the control of the current page (none is tracked here, so the page is empty). */
        public UTControlHitBuilder(String control) {
            fields.put(LogField.PAGE.toString(), "");
            fields.put(LogField.EVENTID.toString(), "2101");
            fields.put(LogField.ARG1.toString(), control);
        }

        public UTControlHitBuilder(String page, String control) {
            fields.put(LogField.PAGE.toString(), page);
            fields.put(LogField.EVENTID.toString(), "2101");
            fields.put(LogField.ARG1.toString(), page + "_" + control);
        }
    }
}
