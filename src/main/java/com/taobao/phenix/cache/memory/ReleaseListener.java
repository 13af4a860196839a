package com.taobao.phenix.cache.memory;

/**
 * Told when a releasable bitmap drawable is no longer used, and when it is released.
 */
public interface ReleaseListener {

    void onUnused(ReleasableBitmapDrawable drawable);

    void onReleased(ReleasableBitmapDrawable drawable);
}
