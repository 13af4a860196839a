// Stand-in for the user-tracking service's tracker (com.ut.mini): keeps the page properties it is given, writes each event to the log, sends nothing.
package com.ut.mini;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class UTTracker {
    private final Map<Object, Map<String, String>> pageProperties = new HashMap<>();

    public void pageAppear(Object page) {
    }

    public void pageAppear(Object page, String pageName) {
        updatePageName(page, pageName);
    }

    public void skipPage(Object page) {
    }

    public void pageAppearDonotSkip(Object page) {
    }

    public void pageDisAppear(Object page) {
        pageProperties.remove(page);
    }

    public void send(Map<String, String> event) {
        Log.d("UTTracker", String.valueOf(event));
    }

    public void updatePageStatus(Object page, UTPageStatus status) {
        Log.d("UTTracker", page + " status " + status);
    }

    public void updatePageName(Object page, String name) {
    }

    public void updateNextPageProperties(Map<String, String> properties) {
    }

    public void updateNextPageUtparamCnt(String utparamCnt) {
        Log.d("UTTracker", "next page utparam-cnt " + utparamCnt);
    }

    public void updateNextPageUtparam(String utparam) {
        Log.d("UTTracker", "next page utparam " + utparam);
    }

    public void updatePageUrl(Object page, android.net.Uri url) {
        Log.d("UTTracker", page + " url " + url);
    }

    public void updatePageUtparam(Object page, String utparam) {
        Log.d("UTTracker", page + " utparam " + utparam);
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

    public Map<String, String> getPageProperties(Object page) {
        return getPageAllProperties(page);
    }

    public Map<String, String> getPageAllProperties(Object page) {
        Map<String, String> map = pageProperties.get(page);
        // a page that was never tracked has no properties at all
        return map == null ? null : new HashMap<>(map);
    }
}
