/*
 * Runnable posted to CallbackHandlers' handler before API 21, so the frame-ready step runs on that
 * handler's thread.
 */
package com.taobao.taopai.mediafw.impl;

public class NotifyFrameTask implements Runnable {

    private final DecoderTextureQueue owner;

    public NotifyFrameTask(DecoderTextureQueue owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        DecoderTextureQueue.notifyFrameReady(this.owner);
    }

}
