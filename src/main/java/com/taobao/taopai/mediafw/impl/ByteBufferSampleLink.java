/*
 * Holds samples between a producer pushing through accept and a reader pulling through consume,
 * with the queue and state guarded by the object's monitor. accept rescales timestamps by
 * timeScale, releases samples outside the timestamp window to sink, and queues the rest, notifying
 * listener when the queue was empty and state bit 1 is set. stop sets that bit and onEndOfStream
 * sets bit 2, and both notify listener so it calls consume, which hands one sample to the given
 * SampleConsumer and then releases it to sink.
 */
package com.taobao.taopai.mediafw.impl;

import android.support.annotation.GuardedBy;

import com.taobao.taopai.mediafw.OutputPort;
import com.taobao.taopai.mediafw.NodeContext;
import com.taobao.taopai.mediafw.MediaBuffer;
import com.taobao.taopai.mediafw.OutputPort2;
import com.taobao.taopai.mediafw.InputLink;
import com.taobao.taopai.mediafw.SampleConsumer;
import com.taobao.taopai.mediafw.Consumer2;
import com.taobao.taopai.mediafw.FrameListener;
import com.taobao.taopai.mediafw.MediaNode2;
import com.taobao.taopai.mediafw.SourcePort;

import java.nio.ByteBuffer;
import java.util.ArrayDeque;

import app.media.LogFacade;

/**
 * Buffers samples pushed in by a producer until the consumer pulls them.
 * <p>
 * {@link #queueSample} reports false once the queue is full.
 */
public class ByteBufferSampleLink extends com.taobao.taopai.mediafw.impl.BaseMediaNode implements InputLink<MediaBuffer<ByteBuffer>>, Consumer2<MediaBuffer<ByteBuffer>> {

    /**
     * Receives releaseSample for every sample, whether dropped in accept or handed out in consume.
     */
    private MediaNode2 sink;

    private FrameListener listener;

    /**
     * Subtracted from timestamp and duration of each sample in consume.
     */
    private long timeOffset;

    private float timeScale = NO_TIME_SCALE;

    public void setTimeScale(float timeScale) {
        this.timeScale = timeScale;
    }

    /**
     * With maxTimestamp this forms a half-open window; the defaults pass every timestamp except
     * Long.MAX_VALUE.
     */
    private long minTimestamp = Long.MIN_VALUE;

    private long maxTimestamp = Long.MAX_VALUE;

    /**
     * Bit 1 is set by stop and enables notifications from accept; bit 2 marks end of stream.
     */
    @GuardedBy("this")
    private int state;

    @Override
    public OutputPort2 getOutputPort(int detailId) {
        return findOutput(detailId);
    }

    @Override
    public void setOutputPort(int detailId, OutputPort2 port) {
        if (detailId != 0) {
            throw new IndexOutOfBoundsException();
        }
        sink = (MediaNode2) port;
    }

    @Override
    public OutputPort getInputPort(int detailId) {
        return getInput(detailId);
    }

    @Override
    public void setInputPort(int detailId, OutputPort port) {
        if (detailId != 0) {
            throw new IndexOutOfBoundsException();
        }
        listener = (FrameListener) port;
    }

    public ByteBufferSampleLink(NodeContext context) {
        super(context);
    }

    @Override
    public int release() {
        return 0;
    }

    @Override
    public int stop() {
        if (null == listener) {
            LogFacade.debug(TAG, "Node(%d, %s): source port is not connected", host.getId(), host.getName());
            return -1;
        }

        synchronized (this) {
            state |= 1;
        }

        // Lets the reader pull samples queued before bit 1 was set, which accept did not announce.
        listener.onFrameAvailable(this);

        return 0;
    }

    private static final int CAPACITY = 10;

    @GuardedBy("this")
    public final ArrayDeque<MediaBuffer> queue = new ArrayDeque<>();

    private final int capacity = CAPACITY;

    /**
     * Queues a sample into this link.
     */
    @Override
    public boolean accept(MediaBuffer<ByteBuffer> sample) {
        // Compound assignment truncates the float product to long: with timeScale 0.5, a timestamp
        // of 1000001 becomes 500000.
        if (1.f != timeScale) {
            sample.timestampUs *= timeScale;
            sample.durationUs *= timeScale;
        }
        boolean accepted = false;
        boolean needsEvent;
        if (minTimestamp <= sample.timestampUs && sample.timestampUs < maxTimestamp) {

            synchronized (this) {
                // Only the change from empty to non-empty raises an event, and only after stop has
                // set bit 1.
                needsEvent = isReady() && queue.isEmpty();
                queue.addLast(sample);

                // The sample is queued either way; with capacity 10, the call that adds the tenth
                // queued sample returns false.
                if (queue.size() < capacity) {
                    accepted = true;
                }
            }
        } else {
            // drop out of range sample
            sink.releaseSample(sample.index, Long.MAX_VALUE);
            needsEvent = false;
        }
        // The callback runs after leaving the lock.
        if (needsEvent) {
            // signal more data available
            listener.onFrameAvailable(this);
        }

        return accepted;
    }

    @GuardedBy("this")
    private boolean isReady() {
        return (state & 1) > 0;
    }

    @Override
    public void onEndOfStream(int detailId) {
        LogFacade.verbose(TAG, "Node(%d, %s): SinkPortLink %d EOS", host.getId(), host.getName(), detailId);
        // Bit 2 makes consume report end of stream on an empty queue instead of -11.
        synchronized (this) {
            state |= 2;
        }

        if (null != listener) {
            listener.onFrameAvailable(this);
        }
    }

    @Override
    public int consume(SampleConsumer<MediaBuffer<ByteBuffer>> consumer) {
        MediaBuffer<ByteBuffer> sample;

        synchronized (this) {
            sample = queue.pollFirst();
            if (null == sample && (state & 2) == 0) {
                LogFacade.verbose(TAG, "Node(%d, %s): queue empty", host.getId(), host.getName());
                // -11 means nothing is queued yet but more may come.
                return -11;
            }
        }

        if (null == sample) {
            // An empty queue after end of stream sets the host limit to 0 and returns a separate
            // code.
            host.setLimit(0);
            return -541478725;
        }
        sample.timestampUs -= timeOffset;
        sample.durationUs -= timeOffset;
        try {
            return consumer.consume(sample);
        } finally {
            // Runs even if the consumer throws, so each dequeued sample is released once.
            sink.releaseSample(sample.index, Long.MAX_VALUE);
        }
    }

    /**
     * Returns this for any detailId, while getInput returns null for ids other than 0.
     */
    public InputLink<MediaBuffer<ByteBuffer>> findOutput(int detailId) {
        return this;
    }

    public Consumer2 getInput(int detailId) {
        if (0 == detailId) {
            return this;
        }
        return null;
    }

    private static final String TAG = "ByteBufferSampleLink";

    public static final float NO_TIME_SCALE = 1;
}
