// Stand-in for the user-tracking analytics SDK's tracker (com.ut.mini.UTTracker): keeps each page's name and properties and writes each hit to the log instead of a server.
package com.ut.mini;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class UTTracker {
    private static final String TAG = "UTTracker";

    private final Map<Object, String> pageNames = new WeakHashMap<>();
    private final Map<Object, Map<String, String>> pageProperties = new WeakHashMap<>();

    public synchronized void pageAppear(Object page) {
        pageNames.put(page, page.getClass().getSimpleName());
    }

    public synchronized void updatePageName(Object page, String name) {
        pageNames.put(page, name);
    }

    public synchronized void updatePageProperties(Object page, Map<String, String> properties) {
        Map<String, String> current = pageProperties.get(page);
        if (current == null) {
            current = new HashMap<>();
            pageProperties.put(page, current);
        }
        if (properties != null) {
            current.putAll(properties);
        }
    }

    public void send(Map<String, String> hit) {
        Log.i(TAG, String.valueOf(hit));
    }
}
