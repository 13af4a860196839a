/*
 * Relays each frame a FrameSource delivers to the cover activity's onFrameReadyResult, passing the
 * source, the frame index and the bitmap unchanged.
 */
package com.taobao.taopai.business;

import android.graphics.Bitmap;

import app.core.FrameSource;

public final class VideoCoverFrameListener implements FrameSource.Listener {
    private final ShareVideoCoverActivity activity;

    public VideoCoverFrameListener(ShareVideoCoverActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onFrame(FrameSource source, int index, Bitmap bitmap) {
        this.activity.onFrameReadyResult(source, index, bitmap);
    }
}
