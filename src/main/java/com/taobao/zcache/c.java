package com.taobao.zcache;

import com.taobao.zcache.core.IZCacheCore;

/**
 * ZCache's pack front (short name c; its one instance a()): where a pack is installed, and a pack
 * updated now with its outcome told, both through the cache core.
 */
public class c {
    private static final c INSTANCE = new c();

    public static c a() {
        return INSTANCE;
    }

    /**
     * The folder the pack is installed in; null while it is not, or while the cache is not started.
     * The core keeps one copy of each pack, whatever info the caller has of it.
     */
    public String a(String packName, String packInfo) {
        IZCacheCore core = ZCacheProxyImpl.getCacheCore();
        return core == null ? null : core.getPackPath(packName);
    }

    /**
     * Updates the pack now (ahead of the queue, whatever its priority); callback is told its name
     * and the outcome.
     */
    public void a(String packName, String packInfo, int priority, IZCacheCore.UpdateCallback callback) {
        IZCacheCore core = ZCacheProxyImpl.getCacheCore();
        if (core == null) {
            callback.finish(packName, new com.taobao.zcachecorewrapper.model.Error(new Error(1, "cache not started")));
            return;
        }
        core.updatePack(packName, callback);
    }
}
