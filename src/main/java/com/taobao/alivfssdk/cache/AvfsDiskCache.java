/*
 * Stores Java-serialized values and raw streams on disk under a pair of string keys, with an
 * optional in-memory LRU map of the serialized bytes in front of it. Reads check the memory map
 * first and then open the disk entry. When memory caching is on, the disk stream is wrapped in a
 * CachingInputStream, so the bytes read can land in the memory map when the stream is closed.
 * Object writes go to disk through ObjectStreamWriter, whose ByteCopyingOutputStream copies the
 * same bytes into the memory map on close. Callbacks from the disk storage become monitor events
 * for the adapter listener, and every method first hands the call to $ipChange when that field is
 * set.
 */
package com.taobao.alivfssdk.cache;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.alivfsadapter.AVFSAdapterManager;
import com.taobao.alivfsadapter.Listener;
import com.taobao.alivfsadapter.MonitorEvent;
import com.taobao.alivfssdk.fresco.cache.common.CacheErrorLogger;
import com.taobao.alivfssdk.fresco.cache.common.CacheEventListener;

import app.core.LogUtil2;
import app.media.InputSource;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.StreamCorruptedException;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Disk cache.
 */
public class AvfsDiskCache extends AbstractCache implements CacheErrorLogger, CacheEventListener {
    /**
     * When this is non-null, each method forwards its arguments to ipc$dispatch and returns that
     * result instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Supplies the name used for thread names and monitor events, and the class loader used when
     * deserializing.
     */
    private final MultiStorageCache module;
    /**
     * The constructor builds it with this instance passed twice, as error logger and as event
     * listener, so the callbacks a, b, c and d below are invoked from it.
     */
    private final com.taobao.alivfssdk.fresco.cache.disk.e diskStorage;
    private final String namespace;
    /**
     * Stays null when the constructor gets memoryCacheSize <= 0, and every use checks for that;
     * values are serialized object bytes keyed by the two-part key.
     */
    private MemoryCache<com.taobao.alivfssdk.fresco.cache.common.e, byte[]> memoryCache;

    /**
     * Static accessor so the anonymous thread factory and the helper classes in this package can
     * reach the private field.
     */
    public static MultiStorageCache getModule(AvfsDiskCache cache) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (MultiStorageCache) ipChange.ipc$dispatch("a.(Lcom/taobao/alivfssdk/cache/d;)Lcom/taobao/alivfssdk/cache/b;",new Object[]{cache});
        }
        return cache.module;
    }

    /**
     * Returns null when memory caching is off; ObjectStreamWriter relies on that to decide whether
     * to copy written bytes.
     */
    public static MemoryCache getMemoryCache(AvfsDiskCache cache) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (MemoryCache) ipChange.ipc$dispatch("b.(Lcom/taobao/alivfssdk/cache/d;)Lcom/taobao/alivfssdk/cache/h;",new Object[]{cache});
        }
        return cache.memoryCache;
    }

    public AvfsDiskCache(@NonNull MultiStorageCache module, String namespace, com.taobao.alivfssdk.fresco.cache.disk.a config, com.taobao.alivfssdk.fresco.cache.disk.b.b_2 callback, int memoryCacheSize) {
        this.module = module;
        this.namespace = namespace;
        // The storage is given its own single-thread executor, so any background work it submits
        // runs on one thread named after the module.
        this.diskStorage = new com.taobao.alivfssdk.fresco.cache.disk.b(config, null, callback, this, this, null,
                AVFSCacheManager.getInstance().getContext(),
                Executors.newSingleThreadExecutor(new ThreadFactory() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public Thread newThread(Runnable r) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            return (Thread) ipChange.ipc$dispatch("newThread.(Ljava/lang/Runnable;)Ljava/lang/Thread;",new Object[]{this,r});
                        }
                        // For a module named "images" the thread is called "AVFSDiskCache
                        // #images".
                        return new Thread(r, "AVFSDiskCache #" + AvfsDiskCache.getModule(AvfsDiskCache.this).getName());
                    }
                }));
        if (memoryCacheSize > 0) {
            this.memoryCache = new SizedLruMap<com.taobao.alivfssdk.fresco.cache.common.e, byte[]>(memoryCacheSize, 0.2f) {
                public static transient volatile IpChange $ipChange;

                // Weighs each entry by its byte length, so memoryCacheSize is compared against
                // byte totals rather than an entry count.
                @Override
                public int sizeOf(byte[] bytes) {
                    IpChange ipChange = $ipChange;
                    return ipChange != null ? ((Number) ipChange.ipc$dispatch("a.([B)I",new Object[]{this,bytes})).intValue() : bytes.length;
                }
            };
        }
    }

    @Override
    public boolean hasEntry(@NonNull String key1, String key2) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)Z",new Object[]{this,key1,key2})).booleanValue();
        }
        // A null first key answers false without touching storage; only the disk storage is asked,
        // never the memory map.
        if (key1 == null) {
            return false;
        }
        return this.diskStorage.d(new com.taobao.alivfssdk.fresco.cache.common.e(key1, key2));
    }

    @Override
    @Nullable
    public <T> T getObject(@NonNull String key1, String key2) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (T) ipChange.ipc$dispatch("b.(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/Object;",new Object[]{this,key1,key2});
        }
        // The result is cast unchecked to the caller's T, so a value of the wrong type surfaces at
        // the caller as a ClassCastException.
        return (T) readValue(key1, key2, (Class) null);
    }

    /**
     * Returns null for a null key1, for an entry found neither in memory nor on disk, and for any
     * failure while reading; exceptions are reported to the listener and logged instead of thrown,
     * and only Errors propagate.
     */
    @Override
    public <T> T readValue(@NonNull String key1, String key2, Class<T> t) {
        IpChange ipChange = $ipChange;
        ClassLoaderObjectInputStream in = null;
        if (ipChange != null) {
            return (T) ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Class;)Ljava/lang/Object;",new Object[]{this,key1,key2,t});
        }
        if (key1 == null) {
            return null;
        }
        try {
            try {
                System.currentTimeMillis();
                com.taobao.alivfssdk.fresco.cache.common.e cacheKey = new com.taobao.alivfssdk.fresco.cache.common.e(key1, key2);
                boolean readFromMemory = true;
                byte[] bytes;
                // Memory hit: deserialize straight from the cached bytes with no disk access and
                // report the lookup as a memory hit.
                if (this.memoryCache != null && (bytes = this.memoryCache.get(cacheKey)) != null) {
                    in = new ClassLoaderObjectInputStream(new ByteArrayInputStream(bytes), this.module.getClassLoader());
                    reportLookup(key1, key2, true);
                } else {
                    readFromMemory = false;
                }
                // Only reached on a memory miss or when memory caching is off; a null InputSource
                // means the disk has no entry either.
                if (in == null) {
                    InputSource inputSource = this.diskStorage.a(cacheKey);
                    if (inputSource != null) {
                        InputStream cachingInputStream = inputSource.openStream();
                        try {
                            // The CachingInputStream buffer is sized to the whole entry length,
                            // for example 500 bytes for a 500-byte entry, so the full serialized
                            // form can sit in one buffer and be moved into the memory map on
                            // close.
                            if (this.memoryCache != null) {
                                in = new ClassLoaderObjectInputStream(new CachingInputStream(this, cachingInputStream, (int) inputSource.length(), cacheKey), this.module.getClassLoader());
                                reportLookup(key1, key2, false);
                            }
                            if (in == null) {
                                in = new ClassLoaderObjectInputStream(new BufferedInputStream(cachingInputStream), this.module.getClassLoader());
                            }
                        } catch (IOException e) {
                            // ObjectInputStream reads the stream header in its constructor and can
                            // throw here; in is still null then, so the raw disk stream is closed
                            // here before the exception is rethrown.
                            try {
                                cachingInputStream.close();
                            } catch (IOException ignored) {
                            }
                            throw e;
                        }
                    }
                }
                // Nothing opened in memory or on disk means there is no such entry.
                if (in == null) {
                    if (in == null) {
                        return null;
                    }
                    try {
                        in.close();
                        return null;
                    } catch (IOException ignored) {
                        return null;
                    }
                }
                long startReadTime = System.currentTimeMillis();
                Object result;
                try {
                    // Error codes: an IOException while deserializing becomes -2 and any other
                    // exception, such as ClassNotFoundException, becomes -3; both are caught by
                    // the AVFSException handler below.
                    result = in.readObject();
                } catch (IOException e) {
                    throw new AVFSException(e.getMessage() + ", key1=" + key1 + ", key2=" + key2, e, -2);
                } catch (Exception e) {
                    throw new AVFSException(e.getMessage() + ", key1=" + key1 + ", key2=" + key2, e, -3);
                }
                // The reported read time covers only deserialization, not the memory or disk
                // lookup.
                long time = System.currentTimeMillis() - startReadTime;
                long startPostTime = System.currentTimeMillis();
                Listener listener = AVFSAdapterManager.getInstance().getListener();
                if (listener != null) {
                    listener.onEvent(createEvent("read").setTime(time).setMemoryHit(readFromMemory).build());
                }
                T value = (T) result;
                // Closing a CachingInputStream here is what copies the bytes just read into the
                // memory map.
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException ignored) {
                    }
                }
                return value;
            } catch (AVFSException avfsException) {
                Listener listener2 = AVFSAdapterManager.getInstance().getListener();
                if (listener2 != null) {
                    listener2.onEvent(createEvent("read").setErrorCode(avfsException.getErrorCode()).setErrorMessage(avfsException.getMessage()).build());
                }
                LogUtil2.error("AVFSCache", avfsException, new Object[0]);
                if (in == null) {
                    return null;
                }
                try {
                    in.close();
                    return null;
                } catch (IOException ignored) {
                    return null;
                }
            } catch (Exception e) {
                Listener listener3 = AVFSAdapterManager.getInstance().getListener();
                if (listener3 != null) {
                    listener3.onEvent(createEvent("read").setErrorCode(-1).setErrorMessage(e.getMessage()).build());
                }
                LogUtil2.error("AVFSCache", e, new Object[0]);
                if (in == null) {
                    return null;
                }
                try {
                    in.close();
                    return null;
                } catch (IOException ignored) {
                    return null;
                }
            }
        } catch (Throwable throwable) {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
            throw throwable;
        }
    }

    /**
     * Called only after an object stream has been built, so failed lookups are not counted as
     * hits.
     */
    private void reportLookup(@NonNull String key1, String key2, boolean isMemory) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Z)V",new Object[]{this,key1,key2,new Boolean(isMemory)});
            return;
        }
        Listener listener = AVFSAdapterManager.getInstance().getListener();
        if (listener != null) {
            listener.onValue(this.module.getName(), isMemory);
        }
    }

    /**
     * Returns diskStorage.e's list for the key built from key1 with a null second part; any
     * exception is logged and null is returned.
     */
    @Override
    public List<String> listKeys(@NonNull String key1) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List) ipChange.ipc$dispatch("e.(Ljava/lang/String;)Ljava/util/List;",new Object[]{this,key1});
        }
        com.taobao.alivfssdk.fresco.cache.common.e key = new com.taobao.alivfssdk.fresco.cache.common.e(key1, null);
        long startTime = System.currentTimeMillis();
        try {
            List<String> log = this.diskStorage.e(key);
            long time = System.currentTimeMillis() - startTime;
            return log;
        } catch (Exception e) {
            LogUtil2.error("AVFSCache", e, new Object[0]);
            return null;
        }
    }

    @Override
    public boolean putObject(@NonNull String key1, String key2, Object value, int expiresIn) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;I)Z",new Object[]{this,key1,key2,value,new Integer(expiresIn)})).booleanValue();
        }
        if (key1 == null) {
            return false;
        }
        // A null value turns the put into a removal, so putObject(k1, k2, null) deletes the entry.
        if (value == null) {
            return remove(key1, key2);
        }
        com.taobao.alivfssdk.fresco.cache.common.e key = new com.taobao.alivfssdk.fresco.cache.common.e(key1, key2);
        try {
            // With memory caching on, the writer's stream copies the serialized bytes into the
            // memory map on close, replacing any older bytes under this key.
            this.diskStorage.a(key, new ObjectStreamWriter(this, key, value));
            return true;
        } catch (Exception e) {
            LogUtil2.error("AVFSCache", e, new Object[0]);
            return false;
        }
    }

    @Override
    public boolean remove(@NonNull String key1, String key2) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("c.(Ljava/lang/String;Ljava/lang/String;)Z",new Object[]{this,key1,key2})).booleanValue();
        }
        if (key1 == null) {
            return false;
        }
        com.taobao.alivfssdk.fresco.cache.common.e key = new com.taobao.alivfssdk.fresco.cache.common.e(key1, key2);
        // The memory entry is dropped before the disk removal so later reads cannot be served the
        // old bytes; the returned flag comes from the disk storage alone.
        if (this.memoryCache != null) {
            this.memoryCache.remove(key);
        }
        return this.diskStorage.b(key);
    }

    @Override
    public boolean clearAll() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("a.()Z",new Object[]{this})).booleanValue();
        }
        // Always returns true once the calls below finish; the disk call's result is not checked.
        if (this.memoryCache != null) {
            this.memoryCache.clear();
        }
        this.diskStorage.a();
        return true;
    }

    /**
     * Goes to disk only, ignoring the memory map; the caller owns the returned stream and has to
     * close it.
     */
    @Override
    public InputStream openStream(@NonNull String key1, String key2) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (InputStream) ipChange.ipc$dispatch("d.(Ljava/lang/String;Ljava/lang/String;)Ljava/io/InputStream;",new Object[]{this,key1,key2});
        }
        if (key1 == null) {
            return null;
        }
        com.taobao.alivfssdk.fresco.cache.common.e key = new com.taobao.alivfssdk.fresco.cache.common.e(key1, key2);
        long startTime = System.currentTimeMillis();
        try {
            // A missing entry gives null, and an IOException is logged and also gives null.
            InputSource ins = this.diskStorage.a(key);
            long time = System.currentTimeMillis() - startTime;
            if (ins != null) {
                // log arguments are built but not emitted
                (new Object[1])[0] = "- inputStreamForKey: moduleName=" + this.module.getName() + ", key1=" + key1 + ", key2=" + key2;
                return ins.openStream();
            }
            return null;
        } catch (IOException e) {
            LogUtil2.error("AVFSCache", e, new Object[0]);
            return null;
        }
    }

    @Override
    public boolean putStream(@NonNull String key1, String key2, @NonNull InputStream stream, int expiresInSeconds) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/io/InputStream;I)Z",new Object[]{this,key1,key2,stream,new Integer(expiresInSeconds)})).booleanValue();
        }
        if (key1 == null) {
            return false;
        }
        com.taobao.alivfssdk.fresco.cache.common.e key = new com.taobao.alivfssdk.fresco.cache.common.e(key1, key2);
        try {
            long startTime = System.currentTimeMillis();
            // The raw stream goes to disk as-is; the memory entry is removed afterwards because it
            // would hold the previous bytes, and the new bytes only reach memory on a later
            // readValue.
            this.diskStorage.a(key, com.taobao.alivfssdk.fresco.cache.common.g.a(stream));
            if (this.memoryCache != null) {
                this.memoryCache.remove(key);
            }
            long time = System.currentTimeMillis() - startTime;
            return true;
        } catch (Exception e) {
            LogUtil2.error("AVFSCache", e, new Object[0]);
            return false;
        }
    }

    @Override
    public long getSize(String key1, String key2) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("e.(Ljava/lang/String;Ljava/lang/String;)J",new Object[]{this,key1,key2})).longValue();
        }
        // -1 signals a null key or no disk entry; otherwise the disk length is returned whatever
        // the memory map holds.
        if (key1 == null) {
            return -1L;
        }
        com.taobao.alivfssdk.fresco.cache.common.e key = new com.taobao.alivfssdk.fresco.cache.common.e(key1, key2);
        InputSource inputSource = this.diskStorage.a(key);
        if (inputSource == null) {
            return -1L;
        }
        return inputSource.length();
    }

    /**
     * Only the memory map is cleared; disk entries stay.
     */
    public void clearMemoryCache() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.()V",new Object[]{this});
        } else if (this.memoryCache != null) {
            this.memoryCache.clear();
        }
    }

    @Override
    public void close() throws IOException {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("close.()V",new Object[]{this});
            return;
        }
        // Memory is cleared first, then the disk storage is closed.
        clearMemoryCache();
        com.taobao.alivfssdk.fresco.cache.disk.e storage = this.diskStorage;
        if (storage != null) {
            storage.close();
        }
    }

    /**
     * Storage callback reported as a "write" event whose time comes from event.a().
     */
    @Override
    public void b(com.taobao.alivfssdk.fresco.cache.common.a event) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Lcom/taobao/alivfssdk/fresco/cache/common/a;)V",new Object[]{this,event});
            return;
        }
        Listener listener = AVFSAdapterManager.getInstance().getListener();
        if (listener != null) {
            listener.onEvent(createEvent("write").setTime(event.a()).build());
        }
    }

    /**
     * Builder prefilled with module name, namespace and whether memory caching is on; callers add
     * the operation details, time or error before build().
     */
    @NonNull
    public MonitorEvent.Builder createEvent(String operation) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (MonitorEvent.Builder) ipChange.ipc$dispatch("f.(Ljava/lang/String;)Lcom/taobao/alivfsadapter/k$a;",new Object[]{this,operation});
        }
        return MonitorEvent.builder(this.module.getName(), this.namespace, this.memoryCache != null).setOperation(operation);
    }

    /**
     * Storage callback reported as a "read" error with code -2 and the message of event.b().
     */
    @Override
    public void c(com.taobao.alivfssdk.fresco.cache.common.a cacheEvent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("c.(Lcom/taobao/alivfssdk/fresco/cache/common/a;)V",new Object[]{this,cacheEvent});
            return;
        }
        Listener listener = AVFSAdapterManager.getInstance().getListener();
        if (listener != null) {
            listener.onEvent(createEvent("read").setErrorCode(-2).setErrorMessage(cacheEvent.b().getMessage()).build());
        }
    }

    /**
     * Storage callback reported as a "write" error with code -2 and the message of event.b().
     */
    @Override
    public void d(com.taobao.alivfssdk.fresco.cache.common.a event) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("d.(Lcom/taobao/alivfssdk/fresco/cache/common/a;)V",new Object[]{this,event});
            return;
        }
        Listener listener = AVFSAdapterManager.getInstance().getListener();
        if (listener != null) {
            listener.onEvent(createEvent("write").setErrorCode(-2).setErrorMessage(event.b().getMessage()).build());
        }
    }

    /**
     * Only the throwable is passed to the log; category, source and message are not recorded.
     */
    @Override
    public void a(CacheErrorLogger.CacheErrorCategory category, String source, String message, @Nullable Throwable throwable) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/alivfssdk/fresco/cache/common/CacheErrorLogger$CacheErrorCategory;Ljava/lang/String;Ljava/lang/String;Ljava/lang/Throwable;)V",new Object[]{this,category,source,message,throwable});
        } else {
            LogUtil2.error("AVFSCache", throwable, new Object[0]);
        }
    }

    /**
     * Returns false whenever the call is not dispatched.
     */
    @Override
    public boolean a(com.taobao.alivfssdk.fresco.cache.common.a cacheEvent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Lcom/taobao/alivfssdk/fresco/cache/common/a;)Z",new Object[]{this,cacheEvent})).booleanValue();
        }
        return false;
    }

    /**
     * Object stream that falls back to the module's class loader when a class cannot be resolved.
     */
    public static class ClassLoaderObjectInputStream extends ObjectInputStream {
        private final ClassLoader classLoader;
        public static transient volatile IpChange $ipChange;

        /**
         * super(in) reads and checks the serialization header, so an empty or corrupt source fails
         * here with an exception.
         */
        public ClassLoaderObjectInputStream(InputStream in, ClassLoader classLoader) throws StreamCorruptedException, IOException {
            super(in);
            this.classLoader = classLoader;
        }

        /**
         * Default resolution runs first; only on ClassNotFoundException is the module's class
         * loader tried, without initializing the class.
         */
        @Override
        public Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (Class) ipChange.ipc$dispatch("resolveClass.(Ljava/io/ObjectStreamClass;)Ljava/lang/Class;",new Object[]{this,desc});
            }
            try {
                return super.resolveClass(desc);
            } catch (ClassNotFoundException e) {
                return Class.forName(desc.getName(), false, this.classLoader);
            }
        }
    }
}
