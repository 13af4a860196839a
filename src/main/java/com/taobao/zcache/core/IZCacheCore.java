package com.taobao.zcache.core;

import java.util.Set;

/**
 * The cache core: the packs it keeps up to date.
 */
public interface IZCacheCore {
    /**
     * The packs to fetch first, ahead of the update queue.
     */
    void setInitialPacks(Set<String> packs);

    /**
     * Runs the update queue over the packs kept (the app has been in the background a while).
     */
    void startUpdateQueue();

    /**
     * Stops sending the queue's requests (the app is back in the foreground).
     */
    void stopUpdateQueue();
}
