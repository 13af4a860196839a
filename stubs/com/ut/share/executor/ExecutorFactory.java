// Stand-in for the share SDK's executor registry (com.ut.share.executor.ExecutorFactory): the executor registered for each platform.
package com.ut.share.executor;

import com.ut.share.SharePlatform;

import java.util.EnumMap;
import java.util.Map;

public class ExecutorFactory {
    private static final ExecutorFactory INSTANCE = new ExecutorFactory();
    private final Map<SharePlatform, Object> executors = new EnumMap<>(SharePlatform.class);

    public static ExecutorFactory getInstance() {
        return INSTANCE;
    }

    public synchronized void register(SharePlatform platform, Object executor) {
        executors.put(platform, executor);
    }

    /** The executor registered for the platform, or null. */
    public synchronized Object findExecutor(SharePlatform platform) {
        return executors.get(platform);
    }
}
