/*
 * Wraps a source swap as a Callable so a FutureTask can run it on the device's record thread,
 * finishing when the new source is set.
 */
package com.taobao.taopai.media;

import com.taobao.taopai.mediafw.ConsumableSource;

import java.util.concurrent.Callable;

public final class SetSourceTask implements Callable {
    private final AudioCaptureDevice device;
    private final ConsumableSource source;

    public SetSourceTask(AudioCaptureDevice device, ConsumableSource source) {
        this.device = device;
        this.source = source;
    }

    @Override
    public Object call() throws Exception {
        return device.applySourceTask(source);
    }
}
