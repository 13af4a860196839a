/*
 * Serializes a cached value into the output stream supplied by the disk storage. When the owning
 * cache has a memory map, a ByteCopyingOutputStream is placed in between, so the serialized bytes
 * also go to memory once the stream is closed.
 */
package com.taobao.alivfssdk.cache;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

/**
 * Serializes a cached value into the stream handed over by the disk storage.
 */
public class ObjectStreamWriter implements com.taobao.alivfssdk.fresco.cache.common.f {
    public static transient volatile IpChange $ipChange;
    /**
     * Public because ByteCopyingOutputStream reads cache and key from here when it closes.
     */
    public final AvfsDiskCache cache;
    public final com.taobao.alivfssdk.fresco.cache.common.e key;
    public final Object value;

    public ObjectStreamWriter(AvfsDiskCache diskCache, com.taobao.alivfssdk.fresco.cache.common.e cacheKey, Object obj) {
        this.cache = diskCache;
        this.key = cacheKey;
        this.value = obj;
    }

    /**
     * Writes the value and returns the ObjectOutputStream unclosed; buffered bytes reach os, and
     * the memory copy is stored, only once that returned stream is closed.
     */
    @Override
    public OutputStream a(OutputStream os) throws IOException {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (OutputStream) ipChange.ipc$dispatch("a.(Ljava/io/OutputStream;)Ljava/io/OutputStream;",new Object[]{this,os});
        }
        ObjectOutputStream objOut;
        if (AvfsDiskCache.getMemoryCache(this.cache) != null) {
            objOut = new ObjectOutputStream(new ByteCopyingOutputStream(this, os));
        } else {
            objOut = new ObjectOutputStream(new BufferedOutputStream(os));
        }
        objOut.writeObject(this.value);
        return objOut;
    }
}
