/*
 * Turns byte buffers into UTF-8 strings through one shared instance, keeping up to 128 results in
 * an LRU cache so repeated buffers skip decoding. When $ipChange is set, each method hands the
 * call to it instead.
 */
package org.android.spdy;

import android.util.LruCache;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

public class StringDecodeCache {

    public static transient volatile IpChange $ipChange;
    private static StringDecodeCache instance = new StringDecodeCache();
    private LruCache<ByteBuffer, String> cache;

    private StringDecodeCache() {
        cache = new LruCache<ByteBuffer, String>(128);
    }

    public String decode(ByteBuffer buf) {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("a.(Ljava/nio/ByteBuffer;)Ljava/lang/String;", new Object[]{this, buf});
        }
        // The ByteBuffer itself is the key; its equality and hash depend on the bytes between
        // position and limit, so different buffers with the same remaining bytes share one entry.
        String lpKey = cache.get(buf);
        if (lpKey == null) {
            // Only the remaining bytes are decoded, and buf.array() requires a buffer backed by an
            // accessible array.
            int size = buf.limit() - buf.position();
            try {
                lpKey = new String(buf.array(), buf.position(), size, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            cache.put(buf, lpKey);
        }
        return lpKey;
    }

    public static StringDecodeCache getInstance() {
        IpChange change = $ipChange;
        return change != null ? (StringDecodeCache) change.ipc$dispatch("a.()Lorg/android/spdy/b;", new Object[0]) : instance;
    }
}
