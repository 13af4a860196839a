/*
 * Keeps encoded audio output timestamps strictly increasing by at least one frame duration. Before
 * each buffer is delivered it reads the sample rate from the current output format and derives how
 * long one frame lasts. After delivery it pushes any timestamp that is too early forward and
 * records it as the new baseline.
 */
package com.taobao.taopai.mediafw.impl;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Looper;

import com.taobao.taopai.media.CodecHolder;
import com.taobao.taopai.mediafw.PipelineContext;

import java.nio.ByteBuffer;

import app.core.LogUtils2;

public class AudioEncoderNode extends MediaCodecEncoderBase
{
	private int sampleRate;

	private long frameDurationUs;

	private int samplesPerFrame = 1024;

	/**
	 * Starting at Long.MIN_VALUE, the sum with a positive frame duration stays below any real
	 * timestamp, so the first buffer is never adjusted.
	 */
	private long lastTimestampUs = Long.MIN_VALUE;

	public AudioEncoderNode(PipelineContext host, Looper looper, CodecHolder adapter) {
		super(host, looper, adapter);
	}

	@Override
	public void beforeDeliver(ByteBuffer output, MediaCodec.BufferInfo info) {
		MediaFormat format = getOutputFormat();
		sampleRate    = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
		// With 1024 samples at 44100 Hz this is 1024000000 / 44100 = 23219 us, because integer
		// division drops the fraction.
		frameDurationUs = 1000000L * samplesPerFrame / sampleRate;
	}

	@Override
	public void afterDeliver(ByteBuffer output, MediaCodec.BufferInfo info) {
		// ensure timestamp continuity
		if (lastTimestampUs + frameDurationUs > info.presentationTimeUs) {
			LogUtils2.logVerbose("DefaultAudioEncoder", "Node(%d, %s): fixing timestamp %d", host.getStatus(), this.host.getName(), info.presentationTimeUs);
			info.presentationTimeUs = lastTimestampUs + frameDurationUs;
		}

		lastTimestampUs = info.presentationTimeUs;
	}
}
