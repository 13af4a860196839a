package com.taobao.phenix.cache.memory;

import android.content.res.Resources;

/**
 * A decoded image held in the memory cache (written from AnimatedMemoryEntry and
 * MemoryBitmapCache): its url, key and size; it makes the drawable shown for it and tells its
 * size in bytes.
 */
public abstract class CacheEntry {
    public final String url;
    public final String unikey;
    public final int width;
    public final int height;

    public CacheEntry(String url, String unikey, int width, int height) {
        this.url = url;
        this.unikey = unikey;
        this.width = width;
        this.height = height;
    }

    public abstract CacheDrawable createDrawable(String url, String unikey, int w, int h, boolean pin, Resources res);

    public abstract int getSize();
}
