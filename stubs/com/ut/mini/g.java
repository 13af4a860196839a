// Stand-in for the user-tracking service's page helper under its short name (com.ut.mini.g): keeps the listeners told of page changes; the stand-in tracks no page, so none is told and its one instance names no current page.
package com.ut.mini;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class g {
    private static final List<Object> pageChangeListeners = new CopyOnWriteArrayList<>();

    public static void addPageChangerListener(Object listener) {
        pageChangeListeners.add(listener);
    }

    private static final g INSTANCE = new g();

    public static g getInstance() {
        return INSTANCE;
    }

    /**
     * The current page, as UTPageHitHelper (the long name of this helper) tracks it.
     */
    public String getCurrentPageName() {
        return UTPageHitHelper.getInstance().getCurrentPageName();
    }
}
