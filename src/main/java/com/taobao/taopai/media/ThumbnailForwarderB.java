/*
 * Forwards every onThumbnailLoaded call's index and bitmap directly to the extractor's
 * deliverFrame, with no buffering, filtering or thread change.
 */
package com.taobao.taopai.media;

import android.graphics.Bitmap;

import com.taobao.taopai.business.record.videopicker.ThumbnailLoader;

public final class ThumbnailForwarderB implements ThumbnailLoader.ThumbnailListener {
    public ThumbnailForwarderB(VideoFrameExtractor extractor) {
        this.extractor = extractor;
    }

    @Override
    public void onThumbnailLoaded(int index, Bitmap bitmap) {
        this.extractor.deliverFrame(index, bitmap);
    }

    /**
     * Final, so each forwarder feeds one extractor.
     */
    private final VideoFrameExtractor extractor;
}
