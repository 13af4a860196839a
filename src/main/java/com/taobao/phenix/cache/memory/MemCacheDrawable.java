/*
 * Bitmap drawable kept in the memory cache, carrying its cache key, source and dimensions along
 * with released, recycled and pinned flags that callers set and read; the class only stores those
 * flags and never acts on them. At construction it checks whether the bitmap holds a valid
 * nine-patch chunk, so that toNinePatchDrawable can later rebuild a NinePatchDrawable from the
 * same bitmap.
 */
package com.taobao.phenix.cache.memory;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.NinePatchDrawable;

/**
 * MemCacheDrawable is the inherent version of {@link BitmapDrawable} when memory cached.
 */
public class MemCacheDrawable extends BitmapDrawable {
    private Rect padding;
    private String key;
    private String source;
    private int width;
    private int height;
    private boolean ninePatch;
    private boolean released;
    private boolean recycled;
    private boolean pinned;

    public MemCacheDrawable(Resources resources, Bitmap bitmap, Rect padding, String key, String source,
                            int width, int height) {
        super(resources, bitmap);
        this.padding = padding;
        // Both checks matter: a bitmap can carry a chunk that fails NinePatch validation, and a
        // null bitmap leaves the flag false.
        ninePatch = bitmap != null && bitmap.getNinePatchChunk() != null && NinePatch.isNinePatchChunk(
                bitmap.getNinePatchChunk());
        init(key, source, width, height);
    }

    /**
     * Built without a bitmap, so ninePatch stays false and toNinePatchDrawable returns null.
     */
    public MemCacheDrawable(String key, String source, int width, int height) {
        init(key, source, width, height);
    }

    private void init(String key, String source, int width, int height) {
        this.key = key;
        this.source = source;
        this.width = width;
        this.height = height;
    }

    public NinePatchDrawable toNinePatchDrawable() {
        NinePatchDrawable ninePatchDrawable = null;
        if (ninePatch) {
            Bitmap bitmap = getBitmap();
            // An empty Rect stands in when no padding was given, which means zero padding on every
            // side.
            ninePatchDrawable = new NinePatchDrawable(bitmap, bitmap.getNinePatchChunk(), padding != null ? padding : new Rect(),
                    null);
        }
        return ninePatchDrawable;
    }

    public String getKey() {
        return key;
    }

    public boolean isReleased() {
        return released;
    }

    public boolean isRecycled() {
        return recycled;
    }

    public boolean isPinned() {
        return pinned;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    public void setReleased(boolean released) {
        this.released = released;
    }

    public void setRecycled(boolean recycled) {
        this.recycled = recycled;
    }

    @Override
    public String toString() {
        // The identity hash in hex tells apart instances that share a key.
        return getClass().getSimpleName() + "(" + Integer.toHexString(hashCode()) + ", key@" + key + ")";
    }
}
