/*
 * Serializes one value with Java serialization onto a given stream, through CacheOutputStream when
 * the disk cache has a memory cache, so those bytes also reach it once the returned stream is
 * closed.
 */
package com.taobao.alivfssdk.cache;

import com.taobao.alivfssdk.fresco.cache.common.f;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

public class ObjectCacheWriter implements f {

    public final AvfsDiskCache diskCache;
    public final com.taobao.alivfssdk.fresco.cache.common.e key;
    public final Object value;

    public ObjectCacheWriter(AvfsDiskCache diskCache, com.taobao.alivfssdk.fresco.cache.common.e key, Object value) {
        this.diskCache = diskCache;
        this.key = key;
        this.value = value;
    }


    @Override
    public OutputStream a(OutputStream outputStream) throws IOException {
        ObjectOutputStream objectOutputStream;
        if (AvfsDiskCache.getMemoryCache(diskCache) != null) {
            objectOutputStream = new ObjectOutputStream(new CacheOutputStream(this, outputStream));
        } else {
            objectOutputStream = new ObjectOutputStream(new BufferedOutputStream(outputStream));
        }
        objectOutputStream.writeObject(value);
        // The caller must close the returned stream, which flushes any buffered bytes and, on the
        // caching path, performs the memory-cache put.
        return objectOutputStream;
    }
}
