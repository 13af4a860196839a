/*
 * Keeps one SyncWorker per generated key of namespace, account type and account id, and creates it
 * lazily on first request. Workers are never removed from the map here.
 */
package com.taobao.message.sync_sdk.sdk.worker;

import com.taobao.message.sync_sdk.util.KeyGenerator;

import java.util.concurrent.ConcurrentHashMap;
import java.util.Map;

public class SyncWorkerFactory {

    private static Map<String, SyncWorker> syncWorkerMap = new ConcurrentHashMap<>();

    public static SyncWorker getSyncWorker(int namespace, int accountType, String accountId) {
        String key = KeyGenerator.generate(namespace, accountType, accountId);
        SyncWorker worker = syncWorkerMap.get(key);
        // The lookup is repeated inside the class lock, so two threads that miss the map at the
        // same time still create only one worker, and its consumer, per key.
        if (worker == null) {
            synchronized (SyncWorkerFactory.class) {
                worker = syncWorkerMap.get(key);
                if (worker == null) {
                    worker = new SyncWorker(namespace, accountType, accountId);
                    syncWorkerMap.put(key, worker);
                }
            }
        }
        return worker;
    }
}
