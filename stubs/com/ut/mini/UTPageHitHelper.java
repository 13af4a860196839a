// Stand-in for the user-tracking service's page helper (com.ut.mini.UTPageHitHelper): the stand-in tracks no page.
package com.ut.mini;

public class UTPageHitHelper {
    private static final UTPageHitHelper INSTANCE = new UTPageHitHelper();

    public static UTPageHitHelper getInstance() {
        return INSTANCE;
    }

    public String getCurrentPageName() {
        return null;
    }
}
