/*
 * Extends BitmapDrawable with cache bookkeeping: a key, a source, a requested width and height,
 * and pinned, expired and loaded flags that callers set and read through plain accessors. The full
 * constructor checks once whether the bitmap is a nine-patch so that getNinePatchDrawable can
 * build a NinePatchDrawable on demand. The key-only constructor gives no bitmap, leaving that
 * check false. Every method first looks at the static $ipChange hook and, when it is set, forwards
 * its arguments there instead of running its body.
 */
package com.taobao.phenix.cache.memory;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.NinePatchDrawable;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class CacheDrawable extends BitmapDrawable {

    public static transient volatile IpChange $ipChange;

    private String key;
    private String source;
    private int width;
    private int height;
    /**
     * May be null, in which case getNinePatchDrawable substitutes an empty Rect.
     */
    private Rect padding;
    /**
     * Set only in the full constructor; true only when the bitmap exists and its chunk passes
     * NinePatch.isNinePatchChunk.
     */
    private boolean ninePatch;
    private boolean pinned;
    private boolean expired;
    private boolean loaded;

    public CacheDrawable(Resources res, Bitmap bitmap, Rect pad, String key, String source, int w, int h) {
        super(res, bitmap);
        padding = pad;
        // The null checks come first so isNinePatchChunk never runs on a missing bitmap or chunk;
        // the chunk is fetched twice from the same bitmap.
        ninePatch = bitmap != null && bitmap.getNinePatchChunk() != null && NinePatch.isNinePatchChunk(bitmap.getNinePatchChunk());
        init(key, source, w, h);
    }

    /**
     * No bitmap reaches BitmapDrawable here and ninePatch keeps its default false, so
     * getNinePatchDrawable returns null for drawables made this way.
     */
    public CacheDrawable(String key, String source, int w, int h) {
        init(key, source, w, h);
    }

    /**
     * Shared by both constructors; it sets identity fields only, so pinned, expired and loaded
     * start false.
     */
    private void init(String key, String source, int w, int h) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            ipChange$.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;II)V", new Object[]{this, key, source, new Integer(w), new Integer(h)});
            return;
        }
        this.key = key;
        this.source = source;
        width = w;
        height = h;
    }

    public String getKey() {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            return (String) ipChange$.ipc$dispatch("g.()Ljava/lang/String;", new Object[]{this});
        }
        return key;
    }

    public boolean isPinned() {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            return ((Boolean) ipChange$.ipc$dispatch("h.()Z", new Object[]{this})).booleanValue();
        }
        // Each flag is a plain field that only its own setter overwrites; nothing here ties
        // pinned, expired and loaded to one another.
        return pinned;
    }

    public boolean isExpired() {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            return ((Boolean) ipChange$.ipc$dispatch("i.()Z", new Object[]{this})).booleanValue();
        }
        return expired;
    }

    public boolean isLoaded() {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            return ((Boolean) ipChange$.ipc$dispatch("j.()Z", new Object[]{this})).booleanValue();
        }
        return loaded;
    }

    public void setLoaded(boolean loaded) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            ipChange$.ipc$dispatch("a.(Z)V", new Object[]{this, new Boolean(loaded)});
            return;
        }
        this.loaded = loaded;
    }

    public void setPinned(boolean pinned) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            ipChange$.ipc$dispatch("b.(Z)V", new Object[]{this, new Boolean(pinned)});
            return;
        }
        this.pinned = pinned;
    }

    public void setExpired(boolean expired) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            ipChange$.ipc$dispatch("c.(Z)V", new Object[]{this, new Boolean(expired)});
            return;
        }
        this.expired = expired;
    }

    public NinePatchDrawable getNinePatchDrawable() {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            return (NinePatchDrawable) ipChange$.ipc$dispatch("f.()Landroid/graphics/drawable/NinePatchDrawable;", new Object[]{this});
        }
        if (ninePatch) {
            Bitmap bitmap = getBitmap();
            // A new NinePatchDrawable is built on each call from this drawable's bitmap and chunk;
            // the null last argument gives it no source name.
            return new NinePatchDrawable(bitmap, bitmap.getNinePatchChunk(), padding != null ? padding : new Rect(), null);
        }
        // Plain bitmaps yield null, so callers must check before using the result.
        return null;
    }

    @Override
    public String toString() {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            return (String) ipChange$.ipc$dispatch("toString.()Ljava/lang/String;", new Object[]{this});
        }
        // Uses the runtime class's simple name, so a subclass prints its own name, e.g.
        // "CacheDrawable(1b6d3586, key@k1)" for key "k1".
        return this.getClass().getSimpleName() + "(" + Integer.toHexString(hashCode()) + ", key@" + key + ")";
    }

    // Hook for patched super calls; no super method is routed here, so every name is rejected.
    public static Object ipc$super(CacheDrawable drawable, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/taobao/phenix/cache/memory/f"));
    }
}
