/*
 * Keeps up to three Cache instances for one named cache: a file storage in the "files"
 * subdirectory, and two SQL storages rooted in the directory itself, one built with encryption and
 * one without. Each is built lazily by its getter on first use from the shared config, then reused
 * until close clears the field; after that, the next getter builds a fresh one. With a null
 * directory, the constructor fills all three fields with NullCache, and close does so again
 * afterwards, so the getters never build a real storage. destroy closes everything and then hands
 * the directory to a file helper. Like AbstractCache, every method first defers to a set
 * $ipChange.
 */
package com.taobao.alivfssdk.cache;

import android.support.annotation.Nullable;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.alivfssdk.fresco.cache.disk.DefaultDiskStorage;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;

import app.core.LogUtil2;

/**
 * Holds a file-backed cache and two SQL-backed caches, all rooted in one directory;
 * without a directory every storage is a {@link NullCache}.
 */
public class MultiStorageCache implements Closeable {
    public static transient volatile IpChange $ipChange;
    /**
     * Expiry and sizes are read from this object only when a storage is built, so setConfig has to
     * come before the first getter call to affect that storage.
     */
    private final CacheConfig2 config = CacheConfig2.defaults();
    private final String name;
    private final File directory;
    /**
     * Stays null unless setClassLoader is called.
     */
    private ClassLoader classLoader;
    private Cache sqlStorage;
    private Cache sqlStorageAlt; // used when in encrypt mode
    private Cache fileStorage;

    public MultiStorageCache(@Nullable String name, @Nullable File dir) {
        this.name = name;
        this.directory = dir;
        // Non-null NullCache fields keep the lazy branches in the getters from ever running for a
        // cache without a directory.
        if (directory == null) {
            sqlStorage = sqlStorageAlt = fileStorage = NullCache.instance();
        }
    }

    public Cache getFileStorage() {
        IpChange change = $ipChange;
        if (change != null
                && (change instanceof IpChange)) {
            return (Cache) change.ipc$dispatch("a.()Lcom/taobao/alivfssdk/cache/g;", new Object[]{this});
        }
        if (fileStorage == null) {
            // The expiry comes from config and the size limit is config.fileSize narrowed to int;
            // the storage lives in directory/files, apart from the SQL storage.
            com.taobao.alivfssdk.fresco.cache.disk.b.b_2 params = new com.taobao.alivfssdk.fresco.cache.disk.b.b_2(0, 0, config.expiry);
            DefaultDiskStorage diskStorage = new DefaultDiskStorage(new File(directory, "files"), 1, com.taobao.alivfssdk.fresco.cache.common.d.a());
            fileStorage = new AvfsDiskCache(this, "file", diskStorage, params, (int) config.fileSize);
        }

        return fileStorage;
    }

    public Cache getSqlStorage() {
        IpChange change = $ipChange;
        if (change != null
                && (change instanceof IpChange)) {
            return (Cache) change.ipc$dispatch("b.()Lcom/taobao/alivfssdk/cache/g;", new Object[]{this});
        }
        return getStorage(false);
    }

    public Cache getStorage(boolean isEncrypt) {
        IpChange ipChange$exists = $ipChange;
        if (ipChange$exists != null
                && (ipChange$exists instanceof IpChange)) {
            return (Cache) ipChange$exists.ipc$dispatch("a.(Z)Lcom/taobao/alivfssdk/cache/g;", new Object[]{this, Boolean.valueOf(isEncrypt)});
        }
        // The two slots are kept apart by the flag, so an encrypted request never receives the
        // plain storage; each one is built on its first request and reused until close.
        if (isEncrypt) {
            if (sqlStorageAlt == null) {
                sqlStorageAlt = createSqlStorage(isEncrypt);
            }
            return sqlStorageAlt;
        } else {
            if (sqlStorage == null) {
                sqlStorage = createSqlStorage(isEncrypt);
            }
            return sqlStorage;
        }
    }

    private Cache createSqlStorage(boolean isEncrypt) {
        IpChange ipChange$exists = $ipChange;
        if (ipChange$exists != null
                && (ipChange$exists instanceof IpChange)) {
            return (Cache) ipChange$exists.ipc$dispatch("b.(Z)Lcom/taobao/alivfssdk/cache/g;", new Object[]{this, isEncrypt});
        }
        com.taobao.alivfssdk.fresco.cache.disk.b.b_2 params = new com.taobao.alivfssdk.fresco.cache.disk.b.b_2(0, 0, config.expiry);
        // Built on directory itself with isEncrypt passed through, so the plain and encrypted
        // instances share one directory and differ only in that flag.
        SqlStorage sqlStorage = new SqlStorage(directory, 1, isEncrypt, com.taobao.alivfssdk.fresco.cache.common.d.a());
        return new AvfsDiskCache(this, "sql", sqlStorage, params, (int) config.sqlSize);
    }

    public MultiStorageCache setConfig(CacheConfig2 cfg) {
        IpChange change = $ipChange;
        if (change != null
                && (change instanceof IpChange)) {
            return (MultiStorageCache) change.ipc$dispatch("a.(Lcom/taobao/alivfssdk/cache/c;)Lcom/taobao/alivfssdk/cache/b;", new Object[]{this, cfg});
        }

        // cfg is applied to the existing final config object, which is never replaced; this
        // returns the cache for chaining.
        config.apply(cfg);
        return this;
    }

    public ClassLoader getClassLoader() {
        IpChange change = $ipChange;
        if (change != null
                && (change instanceof IpChange)) {
            return (ClassLoader) change.ipc$dispatch("c.()Ljava/lang/ClassLoader;", new Object[]{this});
        }
        return classLoader;
    }

    public String getName() {
        IpChange change = $ipChange;
        if (change != null
                && (change instanceof IpChange)) {
            return (String) change.ipc$dispatch("d.()Ljava/lang/String;", new Object[]{this});
        }
        return name;
    }

    /**
     * Sets a custom class loader; returns this instance for chaining.
     */
    public MultiStorageCache setClassLoader(ClassLoader classLoader) {
        IpChange change = $ipChange;
        if (change != null
                && (change instanceof IpChange)) {
            return (MultiStorageCache) change.ipc$dispatch("a.(Ljava/lang/ClassLoader;)Lcom/taobao/alivfssdk/cache/b;", new Object[]{this, classLoader});
        }

        this.classLoader = classLoader;
        return this;
    }

    public void destroy() {
        IpChange ipChange$exists = $ipChange;
        if (ipChange$exists != null
                && (ipChange$exists instanceof IpChange)) {
            ipChange$exists.ipc$dispatch("e.()V", new Object[]{this});
        } else {
            try {
                // An IOException from close is only logged, so the directory step below still
                // runs; other exceptions propagate and skip it.
                close();
            } catch (IOException e) {
                LogUtil2.error("AVFSCache", e, new Object[0]);
            }
            if (this.directory != null) {
                // Runs only after close has released every open storage, and is skipped for a
                // cache built without a directory.
                com.taobao.alivfssdk.fresco.common.file.a.a(this.directory);
            }
        }
    }

    /**
     * Each field is cleared after closing, so a later getter builds a new storage instead of
     * handing out a closed one; without a directory the fields are set back to NullCache.
     * If one close throws, the fields after it are left as they are.
     */
    @Override
    public void close() throws IOException {
        IpChange ipChange$exists = $ipChange;
        if (ipChange$exists != null
                && (ipChange$exists instanceof IpChange)) {
            ipChange$exists.ipc$dispatch("close.()V", new Object[]{this});
            return;
        }
        if (fileStorage != null) {
            fileStorage.close();
            fileStorage = null;
        }
        if (sqlStorage != null) {
            sqlStorage.close();
            sqlStorage = null;
        }
        if (sqlStorageAlt != null) {
            sqlStorageAlt.close();
            sqlStorageAlt = null;
        }
        if (directory == null) {
            sqlStorage = sqlStorageAlt = fileStorage = NullCache.instance();
        }
    }

    @Override
    public void finalize() throws Throwable {
        IpChange ipChange$exists = $ipChange;
        if (ipChange$exists != null
                && (ipChange$exists instanceof IpChange)) {
            ipChange$exists.ipc$dispatch("finalize.()V", new Object[]{this});
        } else {
            // Only the superclass finalizer runs; close is not called here, so open storages are
            // released only through close or destroy.
            super.finalize();
        }
    }
}
