/*
 * Passes each buffer drained from the source to the device's readAudio, whose byte count or error
 * code becomes the drainTo result that readFrame checks.
 */
package com.taobao.taopai.media;

import com.taobao.taopai.mediafw.ItemConsumer;

import java.nio.ByteBuffer;

public final class AudioReadCallback implements ItemConsumer {

    private final AudioCaptureDevice device;

    public AudioReadCallback(AudioCaptureDevice device) {
        this.device = device;
    }

    @Override
    public int consume(Object item) {
        ByteBuffer buffer = (ByteBuffer) item;
        return device.readAudio(buffer);
    }
}
