/*
 * Keeps a static map from pack name to an array of callbacks and calls them when notifyFinished
 * receives that name. register never changes an array in place. It builds a longer copy and puts
 * that copy into the map. So notifyFinished can read the array under the lock and call the
 * callbacks outside it.
 */
package com.taobao.zcache;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;

/**
 * 通知离线包更新完成的回调
 */
public class PackUpdateNotifier {
    public static transient volatile IpChange $ipChange;
    /**
     * Shared by all callers and guarded by synchronizing on the map itself.
     */
    private final static HashMap<String, PackUpdateFinishedCallback[]> callbacksByPack = new HashMap<>();

    /** Adds a callback told each time the pack's update finishes. */
    public static void register(String packName, PackUpdateFinishedCallback callback) {
        // A null name or callback is dropped silently.
        if (packName == null || callback == null) return;
        synchronized (callbacksByPack) {
            PackUpdateFinishedCallback[] old = callbacksByPack.get(packName);
            // Copy-on-write growth: an array of 2 callbacks becomes a new array of 3 with the new
            // callback last; a duplicate callback is kept and will be called twice.
            PackUpdateFinishedCallback[] callbacks = new PackUpdateFinishedCallback[old == null ? 1 : old.length + 1];
            if (old != null) {
                System.arraycopy(old, 0, callbacks, 0, old.length);
            }
            callbacks[callbacks.length - 1] = callback;
            callbacksByPack.put(packName, callbacks);
        }
    }

    public static void notifyFinished(String packName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{packName});
            return;
        }
        // A null name is ignored, and a name that was never registered finds no array, so nothing
        // is called.
        if (packName == null) return;
        PackUpdateFinishedCallback[] callbacks = null;
        synchronized (callbacksByPack) {
            callbacks = callbacksByPack.get(packName);
        }
        if (callbacks != null) {
            // Callbacks run in registration order on the caller's thread; if one throws, the rest
            // are not called.
            for (PackUpdateFinishedCallback callback : callbacks)
                callback.finish(packName, null);
        }
    }

}
