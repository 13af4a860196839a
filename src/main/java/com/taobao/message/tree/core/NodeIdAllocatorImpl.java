package com.taobao.message.tree.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * One id per unique key for the account's lifetime, so a node that leaves and comes back (a
 * refresh, a move) keeps its id.
 */
public class NodeIdAllocatorImpl implements NodeIdAllocator {

    private final Map<String, String> mIdMap = new ConcurrentHashMap<>();
    private final AtomicLong mNext = new AtomicLong(1);

    @Override
    public String requestId(String uniqueKey) {
        if (uniqueKey == null) {
            return "dynamic_" + mNext.getAndIncrement();
        }
        String id = mIdMap.get(uniqueKey);
        if (id == null) {
            synchronized (mIdMap) {
                id = mIdMap.get(uniqueKey);
                if (id == null) {
                    id = "dynamic_" + mNext.getAndIncrement();
                    mIdMap.put(uniqueKey, id);
                }
            }
        }
        return id;
    }
}
