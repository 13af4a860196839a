package com.taobao.zcache;

import com.taobao.zcache.core.IZCacheCore;
import com.taobao.zcachecorewrapper.model.Error;

/**
 * ZCache's mini-app packs (short name c; its one instance a()): the folder a pack is installed in,
 * and an update of one pack, told when it ends. Both go to this process's cache core; while it is
 * not started no pack is installed and an update fails at once.
 */
public class c {
    private static final c INSTANCE = new c();

    public static c a() {
        return INSTANCE;
    }

    /** The pack's folder, or null. The pack info is not compared: the core keeps one version of a pack. */
    public String a(String packName, String packInfo) {
        IZCacheCore core = ZCacheProxyImpl.getCacheCore();
        return core == null ? null : core.getPackPath(packName);
    }

    /** Updates the pack now (the priority is the queue's; this update runs at once). */
    public void a(String packName, String packInfo, int priority, IZCacheCore.UpdateCallback callback) {
        IZCacheCore core = ZCacheProxyImpl.getCacheCore();
        if (core != null) {
            core.updatePack(packName, callback);
            return;
        }
        Error error = new Error();
        error.errCode = 1;
        error.errMsg = "cache not started";
        callback.finish(packName, error);
    }
}
