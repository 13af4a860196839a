/*
 * Forwards each image-available event from an ImageReader to native code, passing along the
 * pointer given at construction so the native side can find its own state.
 */
package com.taobao.taopai.jni;

import android.media.ImageReader;

public class ImageReaderCallback implements ImageReader.OnImageAvailableListener {

    private final long nativePtr;

    public ImageReaderCallback(long nativePtr) {
        this.nativePtr = nativePtr;
    }

    @Override
    public void onImageAvailable(ImageReader reader) {
        nImageAvailable(nativePtr);
    }

    private static native void nImageAvailable(long nativePtr);
}
