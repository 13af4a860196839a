/*
 * Moves cache writes off the calling thread: asyncPutCache wraps the key and value in a
 * PutCacheTask, hands it to Coordinator, and the task's run calls CacheManager2.putCache.
 */
package com.taobao.homeai.foundation.cache;

import com.taobao.android.task.Coordinator;

import java.io.Serializable;

/**
 * 在后台线程写入缓存
 */
public class AsyncCacheWriter {
    public void asyncPutCache(String key, Serializable value) {
        Coordinator.execute(new PutCacheTask(key, value));
    }

    public static class PutCacheTask implements Runnable {
        private String key;
        private Serializable value;

        public PutCacheTask(String key, Serializable value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public void run() {
            // putCache catches its own exceptions, and its boolean result is not passed back to
            // the caller of asyncPutCache.
            CacheManager2.putCache(key, value);
        }
    }
}
