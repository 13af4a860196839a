/*
 * Takes PCM audio from an upstream consumer callback, puts it into pooled sample buffers, stamps
 * each buffer with a presentation time and emits it downstream. The time comes from a running
 * frame count. configure must be called before read, because it sets the frame size and rate that
 * both read paths divide by. It also decides whether audio passes straight through or goes through
 * a ResampleContext at a new rate. stop attaches the node to the optional sink. release submits
 * null to that sink and waits on the result.
 */
package com.taobao.taopai.mediafw.impl;

import android.support.annotation.Nullable;

import com.taobao.taopai.media.ff.MediaFormats;
import com.taobao.taopai.media.ff.ResampleContext;
import com.taobao.taopai.mediafw.BufferConsumer;
import com.taobao.taopai.mediafw.BufferSource;
import com.taobao.taopai.mediafw.NodeContext;
import com.taobao.taopai.mediafw.MediaBuffer;
import com.taobao.tixel.android.media.MediaFormatUtils;

import java.nio.ByteBuffer;
import java.util.concurrent.Future;

import app.media.ByteBufferSink;
import app.media.LogFacade;

public class AudioBufferToSampleNode extends UseBufferNode<ByteBuffer> implements BufferSource<ByteBuffer> {
    /**
     * Scratch buffer of 8192 bytes. It holds the input for the resampler, and in the pass-through
     * path it takes audio that is read only to be thrown away.
     */
    private final ByteBuffer readBuffer = ByteBuffer.allocateDirect(8192);
    private final ByteBufferSink sink;
    /**
     * Frames emitted so far. Each timestamp is samplePosition * 1000000 / sampleRate, so at 44100
     * Hz a position of 44100 gives 1000000 us.
     */
    private long samplePosition;
    private int bytesPerFrame;
    private int sampleRate;
    private ResampleContext resampler;

    public AudioBufferToSampleNode(NodeContext context, @Nullable ByteBufferSink sink) {
        super(context);
        this.sink = sink;
    }

    /**
     * A resampler is built only when the two rates differ. If createResampler returns null, the
     * field stays null and read passes the audio through unchanged at the input rate.
     */
    public void configure(int inputSampleRate, int inputEncoding, int inputChannels, int outputSoundRate) {
        this.sampleRate = inputSampleRate;
        this.bytesPerFrame = MediaFormatUtils.getFrameSize(inputEncoding, inputChannels);
        if (outputSoundRate != inputSampleRate) {
            resampler = createResampler(inputSampleRate, inputEncoding, inputChannels, outputSoundRate);
        }
    }

    @Override
    public int stop() {
        if (null != sink) {
            sink.attach(this);
        }
        return 0;
    }

    @Override
    public int release() throws Throwable {
        // If submit returns a future, release blocks on it, so it returns only once that future
        // completes. Any failure from get propagates out as a Throwable.
        if (null != sink) {
            final Future<Void> future = sink.submit(null);
            if (null != future) {
                future.get();
            }
        }
        return 0;
    }

    @Override
    public void close() {
        // Nulling the field makes any later read take the pass-through path.
        if (null != resampler) {
            resampler.close();
            resampler = null;
        }
    }

    @Override
    public int read(BufferConsumer<ByteBuffer> output) {
        if (null == resampler) {
            return readFast(output);
        } else {
            return readAndResample(output);
        }
    }

    private int readFast(BufferConsumer<ByteBuffer> output) {
        final MediaBuffer<ByteBuffer> sample = pollSample();
        if (null != sample) {
            final int ret = output.consume(sample.value);
            if (ret > 0) {
                LogFacade.debug("AudioBufferToSample", "Node(%d, %s): read sample size %d", host.getId(), host.getName(), ret);
                // The limit is set to the ret bytes the consumer reported. ret / bytesPerFrame
                // gives frames: for example, 4096 bytes of 16-bit stereo at 4 bytes per frame is
                // 1024 frames.
                sample.value.limit(ret);

                final int nSamples = ret / bytesPerFrame;
                sample.timestampUs = samplePosition * 1000000L / sampleRate;
                samplePosition += nSamples;
                LogFacade.verbose("AudioBufferToSample", "readSampleFast, sending sample pts=%d", samplePosition);
                emitSample(sample);
            } else {
                // Nothing was read, so the buffer goes back through queueSample instead of being
                // emitted, and the position stays the same.
                queueSample(sample);
            }
            return ret;
        } else {
            // no free sample: read into the scratch buffer and discard
            LogFacade.debug("AudioBufferToSample", "Node(%d, %s): dropping audio sample", host.getId(), host.getName());
            // The input is still consumed, but samplePosition is not advanced, so later timestamps
            // do not count the dropped frames.
            readBuffer.clear();
            return output.consume(readBuffer);
        }
    }

    private int readAndResample(BufferConsumer<ByteBuffer> output) {
        // Input is read before an output buffer is taken. If no buffer is free, the bytes just
        // read are lost and only their count is returned.
        readBuffer.clear();
        int nBytesRead = output.consume(readBuffer);
        if (0 < nBytesRead) {
            final MediaBuffer<ByteBuffer> buffer = pollSample();
            if (null == buffer) {
                return nBytesRead;
            }
            buffer.timestampUs = samplePosition * 1000000L / sampleRate;

            final ByteBuffer outBuffer = buffer.value;
            // One bytesPerFrame sizes both sides because createResampler keeps the format and
            // channel layout and changes only the rate. The buffer's capacity caps how many frames
            // convert may write.
            int nOutSamples = outBuffer.capacity() / bytesPerFrame;
            int nInSamples = nBytesRead / bytesPerFrame;
            final int nSamples = resampler.convert(buffer.value, nOutSamples, readBuffer, nInSamples);

            outBuffer.limit(bytesPerFrame * nSamples);
            LogFacade.verbose("AudioBufferToSample", "readAndResample, sending sample pts=%d", samplePosition);
            emitSample(buffer);

            // The position advances by the frames produced, not the frames consumed. drainBuffered
            // then handles the output the resampler still holds.
            samplePosition += nSamples;
            drainBuffered();
            return nBytesRead;
        } else {
            return nBytesRead;
        }
    }

    // emits output still held by the resampler while a full buffer of it is available
    private void drainBuffered() {
        while (true) {
            final MediaBuffer<ByteBuffer> buffer = pollSample();
            if (null == buffer) {
                break;
            }
            final ByteBuffer byteBuffer = buffer.value;
            final int nOutSamples = byteBuffer.capacity() / bytesPerFrame;
            // getOutSampleCount(0) is the number of frames available with no new input. When that
            // is less than one full buffer, the polled buffer goes back through queueSample and
            // draining stops until more output builds up.
            final int nDelay = resampler.getOutSampleCount(0);
            if (nDelay < nOutSamples) {
                queueSample(buffer);
                break;
            }
            buffer.timestampUs = samplePosition * 1000000L / sampleRate;
            final int nSampleGenerated = resampler.convert(buffer.value, nOutSamples, null, 0);
            byteBuffer.limit(bytesPerFrame * nSampleGenerated);
            LogFacade.verbose("AudioBufferToSample", "readBuffered sending sample pts=%d", samplePosition);
            emitSample(buffer);
            samplePosition += nSampleGenerated;
        }
    }

    private static ResampleContext createResampler(int inputSampleRate, int inputEncoding, int inputChannels, int outputSoundRate) {
        // Returns null when the encoding has no format index (-1), the channel count has no layout
        // (0), or configure fails; in the last case the context is closed first.
        final int inputFormat = MediaFormats.toAudioFormatIndex(inputEncoding);
        if (-1 == inputFormat) {
            LogFacade.error("AudioBufferToSample", "unsupported pcm encoding: %d", inputEncoding);
            return null;
        }
        final long inputChannelLayout = MediaFormats.toChannelLayout(inputChannels);
        if (0L == inputChannelLayout) {
            LogFacade.error("AudioBufferToSample", "unsupported channel count: %d", inputChannels);
            return null;
        }
        // Output format and layout copy the input, so only the sample rate changes.
        final int outputFormat = inputFormat;
        final long outputChannelLayout = inputChannelLayout;
        final ResampleContext ctx = new ResampleContext();
        int ret = ctx.configure(inputChannelLayout, inputFormat, inputSampleRate, outputChannelLayout, outputFormat, outputSoundRate);
        if (0 != ret) {
            LogFacade.error("AudioBufferToSample", "failed to create resampler: %d", ret);
            ctx.close();
            return null;
        }
        return ctx;
    }
}
