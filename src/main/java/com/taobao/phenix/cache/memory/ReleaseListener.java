package com.taobao.phenix.cache.memory;

/**
 * Told when a {@link ReleasableBitmapDrawable} is no longer shown (unused) and when it is
 * released.
 */
public interface ReleaseListener {
    void onUnused(ReleasableBitmapDrawable drawable);

    void onReleased(ReleasableBitmapDrawable drawable);
}
