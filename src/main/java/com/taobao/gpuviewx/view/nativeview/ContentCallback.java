/*
 * Adapts a StatusCallback to the content view. onResult casts the result to an ExternalTexture
 * array and passes it, with the status and the bound view, to
 * NativeContentView.handleContentResult.
 */
package com.taobao.gpuviewx.view.nativeview;

import app.media.ExternalTexture;
import app.media.StatusCallback;

public class ContentCallback implements StatusCallback {
    private final NativeContentView contentView;

    public ContentCallback(NativeContentView contentView) {
        this.contentView = contentView;
    }

    @Override
    public void onResult(Object result, StatusCallback.Status status) {
        NativeContentView.handleContentResult(contentView, (ExternalTexture[])result, status);
    }
}
