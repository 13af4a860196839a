// Stand-in for Phenix's animated drawable (com.taobao.phenix.animate.AnimatedCacheDrawable), a renderer, written from AnimatedMemoryEntry: it holds the animation and draws no frame.
package com.taobao.phenix.animate;

import com.taobao.pexode.animate.AnimatedImage;
import com.taobao.phenix.cache.memory.CacheDrawable;

/** The cached drawable of an animation. */
public class AnimatedCacheDrawable extends CacheDrawable {
    public final AnimatedImage animatedImage;

    public AnimatedCacheDrawable(String url, String unikey, int w, int h, AnimatedImage animatedImage) {
        super(null, null, null, url, unikey, w, h);
        this.animatedImage = animatedImage;
    }
}
