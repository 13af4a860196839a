/*
 * Re-chunks incoming audio byte buffers into empty output buffers supplied from downstream.
 * onCommandAsync and onDelayed append input samples and empty buffers to inputQueue and
 * outputQueue, and each then runs drain, which copies the head input into the head output while
 * both queues hold something. An input larger than the free space is split across outputs, and
 * samplesWritten carries the frame offset so each later output gets a shifted timestamp. Finished
 * inputs go back through sink.releaseSample and filled outputs go to consumer, while flags tracks
 * whether end of stream was received and sent.
 */
package com.taobao.taopai.mediafw.impl;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Looper;

import com.taobao.taopai.mediafw.InputBufferPort;
import com.taobao.taopai.mediafw.OutputPort;
import com.taobao.taopai.mediafw.NodeContext;
import com.taobao.taopai.mediafw.MediaBuffer;
import com.taobao.taopai.mediafw.OutputPort2;
import com.taobao.taopai.mediafw.Consumer2;
import com.taobao.taopai.mediafw.MediaNode2;
import com.taobao.tixel.android.media.MediaFormatUtils;

import java.nio.ByteBuffer;
import java.util.ArrayDeque;

import app.media.LogFacade;

/**
 * Repacks incoming byte buffer samples into the empty buffers handed in through {@link #queueBuffer}.
 */
public class ByteBufferSampleExchange extends MessageNode implements InputBufferPort<ByteBuffer>, Consumer2<MediaBuffer<ByteBuffer>> {
    public ByteBufferSampleExchange(NodeContext host, Looper looper) {
        super(host, looper);
    }

    /**
     * Receives each filled output and the final end-of-stream sample; set through setInputPort,
     * and onLoad fails while it is null.
     */
    private Consumer2<MediaBuffer<ByteBuffer>> consumer;

    public void setConsumer(Consumer2<MediaBuffer<ByteBuffer>> consumer) {
        this.consumer = consumer;
    }

    /**
     * Gets releaseSample for each input once all its bytes are copied out; set through
     * setOutputPort.
     */
    private MediaNode2 sink;

    public void setSink(MediaNode2 sink) {
        this.sink = sink;
    }

    private int sampleRate;

    /**
     * Must run before any transfer: a sampleRate of zero makes currentTimestampUs divide by zero,
     * and a frameSize of zero does the same when an input is split.
     */
    public void setFormat(MediaFormat mediaFormat) {
        sampleRate = mediaFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);
        frameSize = MediaFormatUtils.getAudioFrameSize(mediaFormat);
    }

    private int frameSize;

    @Override
    public OutputPort getInputPort(int detailId) {
        return findInputPort(detailId);
    }

    /**
     * Only detail 0 exists, and the port is cast to Consumer2 to become the receiver of outputs.
     */
    @Override
    public void setInputPort(int detailId, OutputPort port) {
        if (detailId != 0) {
            throw new IndexOutOfBoundsException();
        }
        setConsumer((Consumer2) port);
    }

    @Override
    public OutputPort2 getOutputPort(int detailId) {
        return findOutputPort(detailId);
    }

    /**
     * Only detail 0 exists, and the port is cast to MediaNode2 to become the node that inputs are
     * released to.
     */
    @Override
    public void setOutputPort(int detailId, OutputPort2 port) {
        if (detailId != 0) {
            throw new IndexOutOfBoundsException();
        }
        setSink((MediaNode2) port);
    }

    public InputBufferPort<ByteBuffer> findOutputPort(int detailId) {
        if (0 == detailId) {
            return this;
        }
        return null;
    }

    public Consumer2<MediaBuffer<ByteBuffer>> findInputPort(int detailId) {
        if (0 == detailId) {
            return this;
        }
        return null;
    }

    /**
     * Returns -1 unless both consumer and sink are connected, since transferSample and
     * propagateEos call both.
     */
    @Override
    public int onLoad() {
        if (null == consumer) {
            LogFacade.info(TAG, "Node(%d, %s): source port not connected", host.getId(), host.getName());
            return -1;
        }
        if (null == sink) {
            LogFacade.info(TAG, "Node(%d, %s): sink port not connected", host.getId(), host.getName());
            return -1;
        }
        return 0;
    }

    @Override
    public boolean accept(MediaBuffer<ByteBuffer> sample) {
        postStart(0, 0, sample);
        return true;
    }

    @Override
    public void write(int bufferId, ByteBuffer buffer) {
        executeCommand(bufferId, 0, buffer);
    }

    private static final String TAG = "ByteBufferSampleXCHG";

    /**
     * Bit 1 means onReset signalled end of stream; bit 2 means the end-of-stream flag is already
     * on a sample, so it is sent only once.
     */
    private int flags;

    @Override
    public void onReset(int arg) {
        flags |= 1;
        propagateEos();
    }

    @Override
    public void onCommandAsync(int command, int arg, Object object) {
        final MediaBuffer<ByteBuffer> sample = (MediaBuffer<ByteBuffer>) object;
        inputQueue.addLast(sample);
        LogFacade.verbose(TAG, "Node(%d, %s): doInput in=%d", host.getId(), host.getName(), inputQueue.size());
        drain();
    }

    @Override
    public void onDelayed(int bufferId, int arg, Object object) {
        final MediaBuffer<ByteBuffer> outSample = new MediaBuffer<>();
        outSample.index = bufferId;
        outSample.value = (ByteBuffer) object;
        // clear sets position 0 and limit to capacity, so transferSample sees a fresh, fully free
        // buffer.
        outSample.value.clear();
        outputQueue.addLast(outSample);
        LogFacade.verbose(TAG, "Node(%d, %s): doOutput out=%d", host.getId(), host.getName(), outputQueue.size());
        drain();
    }

    private ArrayDeque<MediaBuffer<ByteBuffer>> inputQueue = new ArrayDeque<>();
    private ArrayDeque<MediaBuffer<ByteBuffer>> outputQueue = new ArrayDeque<>();

    /**
     * Frames of the head input already copied into earlier outputs; nonzero only while an input is
     * split.
     */
    private int samplesWritten;

    /**
     * Example: 1024 frames at 44100 Hz give 1024000000 / 44100 = 23219 microseconds; the long
     * constant keeps the product 64-bit.
     */
    private long currentTimestampUs() {
        return (samplesWritten * 1000000L) / sampleRate;
    }

    /**
     * Each transferSample removes an input, an output or both, so the loop ends once either queue
     * is empty.
     */
    private void drain() {
        for (; ; ) {
            // start processing data
            // need in/out buffer acquired
            if (inputQueue.isEmpty() || outputQueue.isEmpty()) {
                break;
            }

            transferSample();
        }
        propagateEos();
    }

    private void transferSample() {
        MediaBuffer<ByteBuffer> input = inputQueue.peekFirst();
        MediaBuffer<ByteBuffer> output = outputQueue.peekFirst();
        // Position 0 marks an output with no data yet, so its timing comes from the input that
        // starts filling it.
        if (output.value.position() == 0) {
            // first frame
            output.timestampUs = input.timestampUs + currentTimestampUs();
            output.durationUs = input.durationUs + currentTimestampUs();
        }
        // Flags follow the latest input copied in, so an end-of-stream flag on the last input
        // reaches the output.
        output.count = input.count;

        final int remaining = input.value.remaining();

        final int available = output.value.remaining();
        // Strictly less: an input that exactly fills the output goes to the else branch and is
        // sent at once.
        if (remaining < available) {
            output.value.put(input.value);
            LogFacade.verbose(TAG, "Node(%d, %s): partial packet size=%d flags=%d pts=%d ", host.getId(), host.getName(), remaining, output.count, output.timestampUs);
            // not enough data available
            if ((output.count & MediaCodec.BUFFER_FLAG_END_OF_STREAM) == 0) {
                // Null skips sending and keeps the partial output at the head of outputQueue, so
                // the next input appends after it.
                output = null;
            } else {
                output.value.flip();
                outputQueue.removeFirst();
            }
            inputQueue.removeFirst();
            samplesWritten = 0;
        } else {
            final int limit = input.value.limit();
            // Narrowing the input limit makes put copy exactly the free space; the old limit is
            // restored so the rest stays readable.
            input.value.limit(input.value.position() + available);
            output.value.put(input.value);
            input.value.limit(limit);
            // The output is full and its limit is still its capacity, so rewind alone makes all of
            // it readable.
            output.value.rewind();
            LogFacade.verbose(TAG, "Node(%d, %s): send packet size=%d flags=%d pts=%d ", host.getId(), host.getName(), available, output.count, output.timestampUs);
            outputQueue.removeFirst();
            // Example: 10000 input bytes, 4096 free, frameSize 4: 4096 bytes go out,
            // samplesWritten grows by 1024, and 5904 bytes stay queued for the next output.
            if (remaining > available) {
                // not enough buffer space
                samplesWritten += available / frameSize;
                // the rest of this input follows in later outputs
                output.count &= ~MediaCodec.BUFFER_FLAG_END_OF_STREAM;
                // keep the input for the next output buffer
                input = null;
            } else {
                // fulfilled output
                inputQueue.removeFirst();
                samplesWritten = 0;
            }
        }

        // Input is null only when it was split, so each input is released once, after its last
        // bytes are copied.
        if (null != input) {
            LogFacade.verbose(TAG, "Node(%d, %s): releasing one in sample", host.getId(), host.getName());
            sink.releaseSample(input.index, Long.MAX_VALUE);
        }
        if (null != output) {
            LogFacade.verbose(TAG, "Node(%d, %s): releasing one out sample", host.getId(), host.getName());
            // Setting bit 2 here stops propagateEos from sending a second end-of-stream sample.
            if ((output.count & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                flags |= 2;
            }
            consumer.accept(output);
        }
    }

    private void propagateEos() {
        if ((flags & 1) == 0) {
            // EOS not received
            return;
        }
        if ((flags & 2) != 0) {
            // EOS sent
            return;
        }
        // With input pending, the flag goes on the last queued input so it leaves after all data
        // through transferSample.
        if (!inputQueue.isEmpty()) {
            final MediaBuffer<ByteBuffer> sample = inputQueue.getLast();
            sample.count |= MediaCodec.BUFFER_FLAG_END_OF_STREAM;
            flags |= 2;
        } else if (!outputQueue.isEmpty()) {
            final MediaBuffer<ByteBuffer> sample = outputQueue.removeFirst();
            sample.value.flip();
            sample.count = MediaCodec.BUFFER_FLAG_END_OF_STREAM;
            consumer.accept(sample);
            flags |= 2;
        }
    }
}
