package com.taobao.phenix.cache.memory;

/**
 * a Listener for {@link ReleasableMemCacheDrawable} which is invoked at 2 stage
 */
public interface DrawableListener {
    /**
     * May fire again each time the drawable moves to another view.
     */
    void onDisplayed(ReleasableMemCacheDrawable drawable);
    void onReleased(ReleasableMemCacheDrawable drawable);
}
