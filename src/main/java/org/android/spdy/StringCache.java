/*
 * Singleton that turns the remaining bytes of a ByteBuffer into a UTF-8 String and keeps up to 128
 * results in an LRU cache keyed by the buffer. As a result, a buffer equal to an earlier one is
 * decoded only once.
 */
package org.android.spdy;

import android.util.LruCache;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

/**
 * 字符串缓冲类,避免多次解析
 *
 */
public class StringCache {
    public static transient volatile IpChange $ipChange;
    private LruCache<ByteBuffer, String> cache;
    private static StringCache instance = new StringCache();

    private StringCache() {
        this.cache = new LruCache<ByteBuffer, String>(128);
    }

    public String decode(ByteBuffer data) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("a.(Ljava/nio/ByteBuffer;)Ljava/lang/String;",
                    new Object[]{this, data});
        }
        // ByteBuffer equality and hashing cover the remaining bytes, so lookups match by the
        // content between position and limit.
        String ret = cache.get(data);
        if (ret != null)
            return ret;
        int len = data.limit() - data.position();
        try {
            // Reads straight from the backing array starting at position, so the buffer must be
            // array-backed; position is not advanced.
            ret = new String(data.array(), data.position(), len, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        cache.put(data, ret);
        return ret;
    }

    public static StringCache getInstance() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (StringCache) change.ipc$dispatch("a.()Lorg/android/spdy/c;", new Object[0]);
        }
        return instance;
    }
}
