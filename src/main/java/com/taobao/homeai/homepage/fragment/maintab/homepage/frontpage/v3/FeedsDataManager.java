package com.taobao.homeai.homepage.fragment.maintab.homepage.frontpage.v3;

/**
 * Whether the home feed shown is still current: expiry, a like or a bottom-panel change marks it
 * stale, and the recommend feed asks afresh the next time the page comes back.
 */
public class FeedsDataManager {
    private static final FeedsDataManager INSTANCE = new FeedsDataManager();
    private volatile boolean invalid;

    public static FeedsDataManager getInstance() {
        return INSTANCE;
    }

    public void invalidate() {
        invalid = true;
    }

    public boolean isInvalid() {
        return invalid;
    }

    public void reset() {
        invalid = false;
    }
}
