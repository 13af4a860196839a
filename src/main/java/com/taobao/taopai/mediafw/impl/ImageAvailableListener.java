/*
 * Forwards each ImageReader image-available callback to SurfaceToImageNode's static dispatch,
 * together with the node this listener was built for.
 */
package com.taobao.taopai.mediafw.impl;

import android.media.ImageReader;

public final class ImageAvailableListener implements ImageReader.OnImageAvailableListener {
    private final SurfaceToImageNode owner;

    public ImageAvailableListener(SurfaceToImageNode owner) {
        this.owner = owner;
    }

    @Override
    public void onImageAvailable(ImageReader reader) {
        SurfaceToImageNode.dispatchImageAvailable(owner, reader);
    }
}
