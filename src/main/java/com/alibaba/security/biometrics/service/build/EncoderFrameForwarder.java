/*
 * Passes encoder output to an H264FrameReceiver: each encoded H.264 buffer and its size go
 * unchanged to the delegate's onH264Frame.
 */
package com.alibaba.security.biometrics.service.build;

import com.alibaba.security.common.videorecorder.OnH264EncoderListener;

public class EncoderFrameForwarder implements OnH264EncoderListener {
    public final H264FrameReceiver delegate;

    public EncoderFrameForwarder(H264FrameReceiver delegate) {
        this.delegate = delegate;
    }

    @Override
    public void h264(byte[] enc, int size) {
        delegate.onH264Frame(enc, size);
    }
}
