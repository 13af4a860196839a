package com.taobao.geofence.service;

import android.os.Handler;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the fence pool in memory and the handlers that fence events are sent to while fencing
 * runs.
 */
public class FenceEngineHolder {

    private final FencePool fencePool = new FencePool();
    private final List<Handler> handlers = new CopyOnWriteArrayList<Handler>();

    public FencePool getFencePool() {
        return fencePool;
    }

    public void register(Handler handler) {
        if (handler != null && !handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    public void unregister(Handler handler) {
        handlers.remove(handler);
    }

    /** The fences loaded into memory; usable once they are. */
    public static class FencePool {

        private volatile boolean initialized;

        public boolean isInitialized() {
            return initialized;
        }
    }
}
