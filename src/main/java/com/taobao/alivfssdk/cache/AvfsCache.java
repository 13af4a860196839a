/*
 * Hands out up to three lazily built caches for one named directory: a file cache kept in its
 * "files" subdirectory, plus read-only and writable SQL caches over the directory itself. Each of
 * the three is an AVFSDiskCache2 wrapping its own storage. Sizes are read from the shared config
 * object only when a cache is first built, so setConfig must run before the first getter for its
 * values to take effect. close shuts whichever caches exist and clears their fields, after which
 * the getters build fresh ones; release also deletes the directory. With no directory, all three
 * slots hold the MemoryCache singleton instead.
 */
package com.taobao.alivfssdk.cache;

import android.support.annotation.Nullable;

import app.core.LogUtil2;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.alivfssdk.fresco.cache.common.StorageErrorLogger;
import com.taobao.alivfssdk.fresco.cache.disk.DefaultDiskStorage;
import com.taobao.alivfssdk.fresco.cache.disk.DiskCache;
import com.taobao.alivfssdk.fresco.common.file.DirectoryUtils;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;

public class AvfsCache implements Closeable {
    // Hot-patch hook: when set, each call is forwarded to the patch by its signature string.
    public static transient volatile IpChange $ipChange;

    private final String name;
    private final File dir;
    /**
     * One instance for the object's whole life; setConfig merges into it through apply rather than
     * replacing it.
     */
    private final CacheConfig2 config = CacheConfig2.getDefault();

    private ClassLoader classLoader;

    private Cache2 fileCache;
    private Cache2 sqlCacheReadOnly;
    private Cache2 sqlCacheWritable;

    public AvfsCache(@Nullable String name, @Nullable File dir) {
        this.name = name;
        this.dir = dir;

        // A null dir fills every slot up front, so the getters find a cache already present and
        // never build disk storage.
        if (this.dir == null) {
            MemoryCache memoryCache = MemoryCache.getInstance();
            /// 如果没有指定零目录，用静态内存缓存代替。
            this.sqlCacheReadOnly = memoryCache;
            this.sqlCacheWritable = memoryCache;
            this.fileCache = memoryCache;
        }
    }

    public Cache2 getReadOnlySqlCache() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (Cache2) ipChange.ipc$dispatch("b.()Lcom/taobao/alivfssdk/cache/g;", new Object[]{this}) : getSqlCache(false);
    }

    public Cache2 getFileCache() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Cache2) ipChange.ipc$dispatch("a.()Lcom/taobao/alivfssdk/cache/g;", new Object[]{this});
        }
        // Built on first call and reused until close clears the field. The storage lives in
        // dir/files, is given the argument 1 and reports errors to the shared StorageErrorLogger.
        // It gets its own CacheParams built from the same sizeLimit that the SQL caches also
        // receive.
        if (this.fileCache == null) {
            long sizeBudget = this.config.sizeLimit;
            DiskCache.CacheParams params = new DiskCache.CacheParams(0, 0L, sizeBudget);
            DefaultDiskStorage diskCache = new DefaultDiskStorage(new File(this.dir, "files"), 1, StorageErrorLogger.getInstance());
            // Narrowing cast: a fileCacheSize above Integer.MAX_VALUE would wrap to a different
            // int, so the configured value must stay within int range.
            int smallSize = (int) this.config.fileCacheSize;
            this.fileCache = new AVFSDiskCache2(this, "file", diskCache, params, smallSize);
        }
        return this.fileCache;
    }

    public Cache2 getSqlCache(boolean writable) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Cache2) ipChange.ipc$dispatch("a.(Z)Lcom/taobao/alivfssdk/cache/g;", new Object[]{this, Boolean.valueOf(writable)});
        } else if (writable) {
            if (this.sqlCacheWritable == null) {
                this.sqlCacheWritable = createSqlCache(writable);
            }
            return this.sqlCacheWritable;
        } else {
            if (this.sqlCacheReadOnly == null) {
                this.sqlCacheReadOnly = createSqlCache(writable);
            }
            return this.sqlCacheReadOnly;
        }
    }

    private Cache2 createSqlCache(boolean writable) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Cache2) ipChange.ipc$dispatch("b.(Z)Lcom/taobao/alivfssdk/cache/g;", new Object[]{this, Boolean.valueOf(writable)});
        }
        long sizeBudget = this.config.sizeLimit;
        DiskCache.CacheParams params = new DiskCache.CacheParams(0, 0L, sizeBudget);
        // Unlike the file cache, this storage sits in dir itself, and the writable flag is passed
        // straight through to it.
        SqlDiskStorage diskCache = new SqlDiskStorage(this.dir, 1, writable, StorageErrorLogger.getInstance());
        int smallSize = (int) this.config.sqlCacheSize;
        return new AVFSDiskCache2(this, "sql", diskCache, params, smallSize);
    }

    public AvfsCache setConfig(CacheConfig2 cfg) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (AvfsCache) ipChange.ipc$dispatch("a.(Lcom/taobao/alivfssdk/cache/c;)Lcom/taobao/alivfssdk/cache/b;", new Object[]{this, cfg});
        }
        // Changes the shared config in place and returns this for chaining; caches built earlier
        // keep the sizes they read when they were created.
        this.config.apply(cfg);
        return this;
    }

    public ClassLoader getClassLoader() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (ClassLoader) ipChange.ipc$dispatch("c.()Ljava/lang/ClassLoader;", new Object[]{this}) : this.classLoader;
    }

    public String getName() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("d.()Ljava/lang/String;", new Object[]{this}) : this.name;
    }

    public AvfsCache setClassLoader(ClassLoader classLoader) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (AvfsCache) ipChange.ipc$dispatch("a.(Ljava/lang/ClassLoader;)Lcom/taobao/alivfssdk/cache/b;", new Object[]{this, classLoader});
        }
        this.classLoader = classLoader;
        return this;
    }

    public void release() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e.()V", new Object[]{this});
            return;
        }
        // An IOException from close is logged and swallowed so the directory is still deleted.
        // Closing first means the storages are shut down before their files are removed.
        try {
            close();
        } catch (IOException e) {
            LogUtil2.error("AVFSCache", e, new Object[0]);
        }
        // In the memory-only case there is no directory, so release does no more than close.
        if (this.dir != null) {
            DirectoryUtils.deleteRecursively(this.dir);
        }
    }

    @Override // java.io.Closeable
    public void close() throws IOException {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("close.()V", new Object[]{this});
            return;
        }
        // Each slot is nulled after closing, so a second close skips it and the getters rebuild it
        // on next use.
        if (this.fileCache != null) {
            this.fileCache.close();
            this.fileCache = null;
        }
        if (this.sqlCacheReadOnly != null) {
            this.sqlCacheReadOnly.close();
            this.sqlCacheReadOnly = null;
        }
        if (this.sqlCacheWritable != null) {
            this.sqlCacheWritable.close();
            this.sqlCacheWritable = null;
        }
    }

    @Override // java.lang.Object
    public void finalize() throws Throwable {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("finalize.()V", new Object[]{this});
            return;
        }
        super.finalize();
    }
}
