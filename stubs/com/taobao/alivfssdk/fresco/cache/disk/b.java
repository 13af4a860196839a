// Stand-in for the file-cache SDK's copy of Fresco's DiskStorageCache (com.taobao.alivfssdk.fresco.cache.disk, short name b): a storage kept under its size limit, the least recently used entries dropped first.
package com.taobao.alivfssdk.fresco.cache.disk;

import android.content.Context;

import com.taobao.alivfssdk.fresco.cache.common.CacheErrorLogger;
import com.taobao.alivfssdk.fresco.cache.common.CacheEventListener;
import com.taobao.alivfssdk.fresco.cache.common.f;

import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Executor;

import app.media.InputSource;

public class b implements e {
    private final a storage;
    private final b_2 params;
    private final CacheEventListener listener;
    private final CacheErrorLogger logger;

    /**
     * The eviction order and the trim registry of Fresco's cache are not used (null here): the
     * oldest used entries go first. Trimming runs on the writer's thread, so the executor is unused.
     */
    public b(a storage, Object evictionComparatorSupplier, b_2 params, CacheEventListener listener,
             CacheErrorLogger logger, Object trimmableRegistry, Context context, Executor executor) {
        this.storage = storage;
        this.params = params;
        this.listener = listener;
        this.logger = logger;
    }

    @Override
    public boolean d(com.taobao.alivfssdk.fresco.cache.common.e key) {
        return storage.contains(key);
    }

    @Override
    public InputSource a(com.taobao.alivfssdk.fresco.cache.common.e key) {
        try {
            return storage.getResource(key);
        } catch (IOException e) {
            logger.a(CacheErrorLogger.CacheErrorCategory.READ_FILE, "DiskStorageCache", "getResource", e);
            listener.c(new com.taobao.alivfssdk.fresco.cache.common.a(key, 0, e));
            return null;
        }
    }

    @Override
    public List<String> e(com.taobao.alivfssdk.fresco.cache.common.e key) {
        return storage.getSubKeys(key.key);
    }

    @Override
    public void a(com.taobao.alivfssdk.fresco.cache.common.e key, f writer) throws IOException {
        long start = System.currentTimeMillis();
        try {
            storage.insert(key, writer);
        } catch (IOException e) {
            logger.a(CacheErrorLogger.CacheErrorCategory.WRITE_CREATE_TEMPFILE, "DiskStorageCache", "insert", e);
            listener.d(new com.taobao.alivfssdk.fresco.cache.common.a(key, System.currentTimeMillis() - start, e));
            throw e;
        }
        listener.b(new com.taobao.alivfssdk.fresco.cache.common.a(key, System.currentTimeMillis() - start, null));
        trim();
    }

    /** Drops the least recently used entries while the storage is over its size limit. */
    private synchronized void trim() {
        if (params.c <= 0) {
            return;
        }
        List<a.Entry> entries = storage.getEntries();
        long size = 0;
        for (a.Entry entry : entries) {
            size += entry.size;
        }
        if (size <= params.c) {
            return;
        }
        Collections.sort(entries, new Comparator<a.Entry>() {
            @Override
            public int compare(a.Entry l, a.Entry r) {
                return l.timestamp < r.timestamp ? -1 : (l.timestamp == r.timestamp ? 0 : 1);
            }
        });
        for (a.Entry entry : entries) {
            if (size <= params.c) {
                break;
            }
            long freed = storage.remove(entry);
            if (freed < 0) {
                logger.a(CacheErrorLogger.CacheErrorCategory.DELETE_FILE, "DiskStorageCache", "evict " + entry.id, null);
            } else {
                size -= freed;
            }
        }
    }

    @Override
    public boolean b(com.taobao.alivfssdk.fresco.cache.common.e key) {
        return storage.remove(key);
    }

    @Override
    public void a() {
        storage.clearAll();
    }

    @Override
    public void close() {
        storage.close();
    }

    /** The cache's size limits in bytes: the least, the one for low disk space, the usual one. */
    public static class b_2 {
        public final long a;
        public final long b;
        public final long c;

        public b_2(long minSize, long lowDiskSpaceSize, long maxSize) {
            this.a = minSize;
            this.b = lowDiskSpaceSize;
            this.c = maxSize;
        }
    }
}
