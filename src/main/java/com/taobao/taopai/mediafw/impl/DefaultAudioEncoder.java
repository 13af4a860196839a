/*
 * Encodes audio through MediaCodecEncoderNode and spaces output timestamps at least one frame
 * duration apart. The duration is 1024 samples at the output format's sample rate.
 */
package com.taobao.taopai.mediafw.impl;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Looper;

import com.taobao.taopai.media.EncoderSession;
import com.taobao.taopai.mediafw.NodeContext;

import java.nio.ByteBuffer;

import app.media.LogFacade;

public class DefaultAudioEncoder extends MediaCodecEncoderNode {

    private static final String TAG = "DefaultAudioEncoder";

    private int samplesPerFrame = 1024;

    private long frameDurationUs;

    private int sampleRate;

    /**
     * Last PTS.
     *
     * Used to keep the output timestamps at least one frame duration apart.
     */
    private long lastPresentationTimeUs = Long.MIN_VALUE;

    public DefaultAudioEncoder(
        NodeContext context,
        Looper looper,
        EncoderSession session
    ) {
        super(context, looper, session, 0);
    }

    @Override
    public void onEncodedData(
        ByteBuffer encodedData,
        MediaCodec.BufferInfo info
    ) {
        // Recomputed on every call; at 44100 Hz, 1024 * 1_000_000 / 44100 gives 23219 us, and a
        // rate of 0 throws ArithmeticException.
        this.sampleRate = this.getOutputFormat().getInteger(MediaFormat.KEY_SAMPLE_RATE);
        this.frameDurationUs = this.samplesPerFrame * 1000_000L / this.sampleRate;
    }

    @Override
    public void adjustBuffer(
        ByteBuffer encodedData,
        MediaCodec.BufferInfo info
    ) {
        // For example, last 100_000 plus 23_219 beats incoming 110_000, giving 123_219. The first
        // buffer starts from Long.MIN_VALUE and is never changed. With frameDurationUs still 0,
        // only backward steps are fixed.
        if (this.lastPresentationTimeUs + this.frameDurationUs > info.presentationTimeUs) {
            LogFacade.verbose(TAG, "Node(%d, %s): fixing timestamp %d", this.host.getId(), this.host.getName(), info.presentationTimeUs);
            info.presentationTimeUs = this.lastPresentationTimeUs + this.frameDurationUs;
        }

        this.lastPresentationTimeUs = info.presentationTimeUs;
    }

}
