/*
 * Buffered reader over a disk entry that, on close, puts its own buffer array into the cache's
 * memory map under the given key, then closes the wrapped stream. AvfsDiskCache creates it only
 * when memory caching is on.
 */
package com.taobao.alivfssdk.cache;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Caching input stream.
 */
public class CachingInputStream extends BufferedInputStream {
    public static transient volatile IpChange $ipChange;
    public final AvfsDiskCache cache;
    public final com.taobao.alivfssdk.fresco.cache.common.e key;

    /**
     * size is the entry length, so one buffer can hold the whole entry.
     */
    public CachingInputStream(AvfsDiskCache cache, InputStream wrap, int size, com.taobao.alivfssdk.fresco.cache.common.e key) {
        super(wrap, size);
        this.cache = cache;
        this.key = key;
    }

    @Override
    public void close() throws IOException {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("close.()V",new Object[]{this});
            return;
        }
        // The buffer array itself is stored, and only when its last fill was exactly full: a
        // 500-byte entry with a 500-byte buffer qualifies, while a fill that stopped short does
        // not.
        if (this.count == this.buf.length) {
            AvfsDiskCache.getMemoryCache(this.cache).put(this.key, this.buf);
        }
        super.close();
    }
}
