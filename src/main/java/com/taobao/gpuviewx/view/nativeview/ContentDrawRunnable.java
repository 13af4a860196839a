/*
 * Holds a view and a frame array so the static NativeContentView.drawContent call can be posted
 * and run later, on whichever thread executes this Runnable.
 */
package com.taobao.gpuviewx.view.nativeview;

import app.media.ExternalTexture;

public class ContentDrawRunnable implements Runnable {
    private final NativeContentView contentView;
    private final ExternalTexture[] frames;

    public ContentDrawRunnable(NativeContentView contentView, ExternalTexture[] frames) {
        this.contentView = contentView;
        this.frames = frames;
    }

    @Override
    public void run() {
        NativeContentView.drawContent(contentView, frames);
    }
}
