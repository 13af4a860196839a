// Stand-in for the user-tracking service's tracker (com.ut.mini): keeps the page properties it is given, sends nothing.
package com.ut.mini;

import java.util.HashMap;
import java.util.Map;

public class UTTracker {
    private final Map<Object, Map<String, String>> pageProperties = new HashMap<>();

    public void skipPage(Object page) {
    }

    public void pageAppearDonotSkip(Object page) {
    }

    public void pageDisAppear(Object page) {
        pageProperties.remove(page);
    }

    public void send(Map<String, String> event) {
    }

    public void updatePageName(Object page, String name) {
    }

    public void updateNextPageProperties(Map<String, String> properties) {
    }

    public void updatePageProperties(Object page, Map<String, String> properties) {
        Map<String, String> map = pageProperties.get(page);
        if (map == null) {
            map = new HashMap<>();
            pageProperties.put(page, map);
        }
        if (properties != null) {
            map.putAll(properties);
        }
    }

    public Map<String, String> getPageAllProperties(Object page) {
        Map<String, String> map = pageProperties.get(page);
        return map == null ? new HashMap<String, String>() : new HashMap<>(map);
    }
}
