package com.taobao.zcache.core;

import com.taobao.zcachecorewrapper.model.ResourceItemInfo;

import java.util.List;
import java.util.Map;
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
     * The pack resource that answers url: its file, or an error code when no pack holds it.
     */
    ResourceItemInfo getResourceInfo(String url, String referer, Map<String, String> headers);

    /**
     * Runs the update queue over the packs kept (the app has been in the background a while).
     */
    void startUpdateQueue();

    /**
     * Stops sending the queue's requests (the app is back in the foreground).
     */
    void stopUpdateQueue();

    /**
     * Keeps the named packs and updates them now (a page asks for them ahead of use).
     */
    void prefetch(List<String> packs);

    /**
     * The folder the named pack is installed in, or null while no pack of that name is installed.
     */
    String getPackPath(String packName);

    /**
     * Keeps the named pack and updates it now; callback is told its name and the outcome.
     */
    void updatePack(String packName, UpdateCallback callback);

    /**
     * Runs a developer's action on the cache with its JSON params; the outcome goes to callback.
     */
    void invokeDev(String action, String params, DevCallback callback);

    /**
     * Told the outcome of a developer's action: whether it succeeded, and its message (JSON or text).
     */
    interface DevCallback {
        void finish(boolean isSuccess, String msg);
    }

    /**
     * Told that a pack's update has finished: its name, and the outcome (errCode 0 on success).
     */
    interface UpdateCallback {
        void finish(String packName, com.taobao.zcachecorewrapper.model.Error error);
    }
}
