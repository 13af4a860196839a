// Stand-in for the user-tracking service's page helper (com.ut.mini.UTPageHitHelper): the stand-in tracks no page; it keeps the page change listeners, which no page change reaches.
package com.ut.mini;

public class UTPageHitHelper {
    private static final java.util.List<Object> pageChangeListeners = new java.util.concurrent.CopyOnWriteArrayList<>();

    public static void addPageChangerListener(Object listener) {
        pageChangeListeners.add(listener);
    }

    private static final UTPageHitHelper INSTANCE = new UTPageHitHelper();

    public static UTPageHitHelper getInstance() {
        return INSTANCE;
    }

    public String getCurrentPageName() {
        return null;
    }
}
