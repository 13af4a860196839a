/*
 * A static registry shared across the process. It holds push data handlers by data type in a
 * concurrent map and keeps a single sync callback slot. MessageSyncFacade registers into it, and
 * the getters return null when nothing is set.
 */
package com.taobao.message.sync_sdk;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class SyncHandlerManager {

    private static Map<String, SyncPushDataHandler> syncPushDataHandlerMap = new ConcurrentHashMap<>();


    /**
     * Holds one callback at a time; setting a new one replaces the old.
     */
    private static SyncCallback syncCallback;


    /**
     * ConcurrentHashMap rejects null keys and values, so neither dataType nor handler may be null.
     */
    public static void registerSyncPushDataHandler(String dataType, SyncPushDataHandler handler) {
        syncPushDataHandlerMap.put(dataType, handler);
    }

    public static SyncPushDataHandler getSyncPushDataHandler(String dataType) {
        return syncPushDataHandlerMap.get(dataType);
    }

    public static void setSyncCallback(SyncCallback syncCallback) {
        SyncHandlerManager.syncCallback = syncCallback;
    }

    public static SyncCallback getSyncCallback() {
        return syncCallback;
    }
}
