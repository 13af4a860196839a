/*
 * Turns PCM audio pulled from a consumer into timestamped samples, either copying bytes straight
 * into pooled sample buffers or passing them through a resampler first. configure must run before
 * drainTo, because it sets the frame size and rate used for timestamps and decides whether a
 * resampler exists. Each drainTo call fills one pooled sample, stamps it in microseconds from the
 * running frame count and sends it on, and samples that cannot be filled go back to the pending
 * pool. stop and flush attach and detach this node on the capture device.
 */
package com.taobao.taopai.mediafw.impl;

import android.support.annotation.Nullable;

import com.taobao.taopai.media.AudioCaptureDevice;
import com.taobao.taopai.media.MediaSession;
import com.taobao.taopai.media.ff.CodecFormats;
import com.taobao.taopai.media.ff.ResampleContext;
import com.taobao.taopai.mediafw.ConsumableSource;
import com.taobao.taopai.mediafw.ItemConsumer;
import com.taobao.taopai.mediafw.PipelineContext;
import com.taobao.taopai.mediafw.Sample;

import java.nio.ByteBuffer;
import java.util.concurrent.Future;

import app.core.LogUtils2;
import app.core.MediaFormatHelper;

public class AudioBufferToSample extends BufferConsumerNode<ByteBuffer> implements
                                                                        ConsumableSource<ByteBuffer> {
    private final int chunkSize = 512;
    @Nullable
    private final AudioCaptureDevice source;
    @Nullable
    private ResampleContext resampler;
    private int sampleRate;
    /**
     * Total frames already sent; divided by sampleRate it gives the start time of the next sample.
     */
    private long frameCount;
    private int frameSize;
    /**
     * Direct 8192-byte buffer that receives input when resampling, or receives and drops input
     * when no pooled sample is free.
     */
    private final ByteBuffer scratch = ByteBuffer.allocateDirect(8192);

    public AudioBufferToSample(PipelineContext context, @Nullable MediaSession arg) {
        super(context);
        // Unchecked cast: a non-null session that is not an AudioCaptureDevice throws
        // ClassCastException here.
        this.source = (AudioCaptureDevice) arg;
    }

    public void configure(int inSampleRate, int inStreamFormat, int inChannels, int outSampleRate) {
        this.sampleRate = inSampleRate;
        // 将Pcm编码和声道数转换为每帧的字节数
        this.frameSize = MediaFormatHelper.getBytesPerFrame(inStreamFormat, inChannels);
        // A resampler is built only when the rates differ, and createResampler may return null, in
        // which case drainTo falls back to direct copying.
        if (outSampleRate != inSampleRate) {
            this.resampler = createResampler(inSampleRate, inStreamFormat, inChannels, outSampleRate);
        }
    }

    @Override
    public void close() {
        if (resampler != null) {
            resampler.close();
            resampler = null;
        }
    }

    @Override
    public int stop() {
        if (source != null) {
            source.setSource(this);
        }
        return 0;
    }

    @Override
    public int flush() throws Throwable {
        if (source != null) {
            // Waits on the returned future, if there is one, so flush does not return before the
            // device has finished the change.
            Future<Void> future = source.setSource(null);
            if (future != null) {
                future.get();
            }
        }
        return 0;
    }

    @Override
    public int drainTo(ItemConsumer<ByteBuffer> consumer) {
        return null == resampler ? copyDirect(consumer) : resampleAndCopy(consumer);
    }

    /**
     * 直接拷贝音频采样点
     *
     * @return 运行成功后返回已消费的字节
     */
    private int copyDirect(ItemConsumer<ByteBuffer> consumer) {
        //ByteBuffer和Sample组合
        final Sample<ByteBuffer> sample = pollSample();
        if (sample == null) {
            //Buffer中获取Sample失败
            LogUtils2.logWarn("AudioBufferToSample", "Node(%d, %s): dropping audio sample", host.getId(), host.getName());
            // Input is still consumed into scratch so it keeps draining, and the data is then
            // discarded.
            scratch.clear();
            return consumer.consume(scratch);
        }
        final ByteBuffer buffer = sample.data;
        final int bytes_consumed = consumer.consume(buffer);
        if (bytes_consumed <= 0) { // error
            // A zero or negative result returns the sample to the pending pool for reuse.
            addPendingSample(sample);
        } else {
            //设置音频消费完成后的位置
            buffer.limit(bytes_consumed);
            //计算帧
            final int frames_consumed = (int) (bytes_consumed / frameSize);
            // 1 second = 1,000,000 microseconds
            sample.timestamp = 1000000L * this.frameCount / this.sampleRate;
            frameCount += frames_consumed;
            sendSample(sample);
        }
        return bytes_consumed;
    }

    private int resampleAndCopy(ItemConsumer<ByteBuffer> consumer) {
        scratch.clear();
        // Input lands in scratch first and is then converted into the pooled sample's buffer.
        final int consumed = consumer.consume(scratch);
        if (consumed > 0) {
            final Sample<ByteBuffer> sample = pollSample();
            if (sample != null) {
                sample.timestamp = 1000000L * frameCount / sampleRate;
                final ByteBuffer sampleData = sample.data;
                // Counts are in frames: the sample's capacity bounds the output, and the consumed
                // input bytes become an input frame count.
                final int inputCapacity = sampleData.capacity() / frameSize;
                final int inputConsumed = consumed / frameSize;
                final int outputSamples = resampler.convert(sampleData, inputCapacity, scratch, inputConsumed);
                // Input and output share format and channel layout, so the input frame size also
                // converts output frames to bytes.
                final int bytesMuxed = outputSamples * frameSize;
                sampleData.limit(bytesMuxed);
                LogUtils2.logVerbose("AudioBufferToSample", "sending sample pts=%d", this.frameCount);
                sendSample(sample);
                frameCount += outputSamples;
                // flush remaining resampled buffers
                flushResampled();
            }
        }
        return consumed;
    }

    /**
     * Moves output still held by the resampler into more pooled samples, stopping when the pool is
     * empty or when the held output would not fill a whole sample, in which case that sample goes
     * back to the pool.
     */
    private void flushResampled() {
        for (; ; ) {
            final Sample<ByteBuffer> sample = pollSample();
            if (sample == null) {
                break;
            }
            final ByteBuffer sampleData = sample.data;
            final int inputCapacity = sampleData.capacity() / frameSize;
            final int outputCapacity = resampler.getOutSampleCount(0);
            if (outputCapacity < inputCapacity) {
                // not enough resampled output to fill the sample
                addPendingSample(sample);
                break;
            }
            sample.timestamp = 1000000L * frameCount / sampleRate;
            // No new input is passed, so only output already held by the resampler is produced.
            final int outputSamples = resampler.convert(sampleData, inputCapacity, null, 0);
            final int bytesMuxed = outputSamples * frameSize;
            sampleData.limit(bytesMuxed);
            sendSample(sample);
            frameCount += outputSamples;
        }
    }

    /**
     * Returns null rather than throwing when the format, channel count or configuration is
     * rejected, which leaves the node copying directly.
     */
    private static ResampleContext createResampler(int inSampleRate, int inFmt, int inChannels, int outSampleRate) {
        // 编码格式和声道布局
        final int fmt = CodecFormats.toSampleFormatIndex(inFmt);
        if (-1 == fmt) {
            LogUtils2.logError("AudioBufferToSample", "unsupported pcm encoding: %d", inFmt);
            return null;
        }
        final long channelLayout = CodecFormats.channelsToLayout(inChannels);
        if (0L == channelLayout) {
            LogUtils2.logError("AudioBufferToSample", "unsupported channel count: %d", inChannels);
            return null;
        }
        final ResampleContext resampler = new ResampleContext();
        // Input and output use the same layout and sample format, so only the rate changes.
        final int rc = resampler.configure(channelLayout, fmt, inSampleRate,
                                           channelLayout, fmt, outSampleRate);
        if (rc != 0) {
            LogUtils2.logError("AudioBufferToSample", "failed to create resampler: %d", rc);
            // The context is closed on failure so its resources are released.
            resampler.close();
            return null;
        }
        return resampler;
    }
}
