/*
 * Wraps an animated image as a memory-cache entry: the constructor hands url, key and dimensions
 * to CacheEntry and keeps the image, createDrawable builds an AnimatedCacheDrawable around that
 * same image, and getSize reports the image's byte size. When the static $ipChange hook is set,
 * each method passes its arguments to the hook and returns the hook's answer instead of running
 * its own body.
 */
package com.taobao.phenix.cache.memory;

import android.content.res.Resources;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.pexode.animate.AnimatedImage;
import com.taobao.phenix.animate.AnimatedCacheDrawable;

public class AnimatedMemoryEntry extends CacheEntry {

    /**
     * Each method reads this hook into a local once per call; being volatile, a hook installed on
     * another thread is seen on the next call.
     */
    public static transient volatile IpChange $ipChange;

    public final AnimatedImage animatedImage;

    public AnimatedMemoryEntry(AnimatedImage image, String url, String unikey, int w, int h) {
        super(url, unikey, w, h);
        animatedImage = image;
    }

    @Override
    public CacheDrawable createDrawable(String url, String unikey, int w, int h, boolean pin, Resources res) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            return (CacheDrawable) ipChange$.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;IIZLandroid/content/res/Resources;)Lcom/taobao/phenix/cache/memory/f;", new Object[]{this, url, unikey, new Integer(w), new Integer(h), new Boolean(pin), res});
        }
        // The pin flag and Resources are ignored on this path, and every call makes a new drawable
        // that shares the one animatedImage.
        return new AnimatedCacheDrawable(url, unikey, w, h, animatedImage);
    }

    @Override
    public int getSize() {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            return ((Number) ipChange$.ipc$dispatch("a.()I", new Object[]{this})).intValue();
        }
        // A null image counts as zero bytes, so it adds nothing to a cache's size total.
        return animatedImage == null ? 0 : animatedImage.getSizeInBytes();
    }

    // Hook for patched super calls; no super method is routed here, so every name is rejected.
    public static Object ipc$super(AnimatedMemoryEntry entry, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/taobao/phenix/cache/memory/a"));
    }
}
