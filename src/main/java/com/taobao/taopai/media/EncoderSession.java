/*
 * Pairs a MediaCodec with the MediaFormat used to configure it, so EncodeFactory can return both
 * from one create() call.
 */
package com.taobao.taopai.media;

import android.media.MediaCodec;
import android.media.MediaFormat;

import com.android.alibaba.ip.runtime.IpChange;

public class EncoderSession {

    private MediaCodec codec;

    private MediaFormat format;

    public static transient volatile IpChange $ipChange;

    /**
     * Stores both references as given; EncodeFactory passes a codec that is configured but not yet
     * started.
     */
    public EncoderSession(MediaCodec codec, MediaFormat format) {
        this.codec = codec;
        this.format = format;
    }

    public MediaCodec getCodec() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (MediaCodec) ipChange.ipc$dispatch("a.()Landroid/media/MediaCodec;", new Object[]{this});
        }
        return codec;
    }

    public MediaFormat getFormat() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (MediaFormat) ipChange.ipc$dispatch("b.()Landroid/media/MediaFormat;", new Object[]{this});
        }
        return format;
    }
}
