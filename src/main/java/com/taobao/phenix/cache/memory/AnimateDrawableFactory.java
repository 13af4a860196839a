/*
 * Wraps a decoded animated image as a memory-cache entry: the constructor hands key, type, size
 * and density to the base entry, createDrawable builds an animated drawable around the held
 * animation, and getSize reports the animation's own byte count.
 */
package com.taobao.phenix.cache.memory;

import android.content.res.Resources;

/**
 * Factory for creating animated {@link CacheDrawable}s.
 */
public class AnimateDrawableFactory extends CacheEntry {
    public final com.taobao.pexode.animate.AnimatedImage animation;

    public AnimateDrawableFactory(com.taobao.pexode.animate.AnimatedImage animation, final String key, final String type,
                                  int sizeInBytes,
                                  int density) {
        super(key, type, sizeInBytes, density);
        this.animation = animation;
    }

    @Override
    public CacheDrawable createDrawable(final String key, final String type, final int sizeInBytes,
                                           final int density, final boolean pinned,
                                           final Resources resources) {
        // The pinned and resources arguments go unused, and every drawable made here shares the
        // same animation instance.
        return new com.taobao.phenix.animate.AnimatedCacheDrawable(key, type, sizeInBytes, density, animation);
    }

    @Override
    public int getSize() {
        int result = 0;
        // A null animation gives 0 rather than the sizeInBytes passed to the constructor.
        if (animation != null) {
            result = animation.getSizeInBytes();
        }
        return result;
    }
}
