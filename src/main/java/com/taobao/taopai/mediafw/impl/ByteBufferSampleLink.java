package com.taobao.taopai.mediafw.impl;

import android.support.annotation.GuardedBy;

import com.taobao.taopai.mediafw.OutputPort;
import com.taobao.taopai.mediafw.NodeContext;
import com.taobao.taopai.mediafw.MediaSample;
import com.taobao.taopai.mediafw.OutputPort2;
import com.taobao.taopai.mediafw.SampleConsumerPort;
import com.taobao.taopai.mediafw.SamplePullPort;
import com.taobao.taopai.mediafw.SampleReceiver;
import com.taobao.taopai.mediafw.SinkPort;
import com.taobao.taopai.mediafw.SourcePort;

import java.nio.ByteBuffer;
import java.util.ArrayDeque;

import app.media.LogFacade;

/**
 * Buffers samples pushed in by a producer until the consumer pulls them.
 * <p>
 * {@link #queueSample} reports false once the queue is full.
 */
public class ByteBufferSampleLink extends com.taobao.taopai.mediafw.impl.BaseMediaNode implements SamplePullPort<MediaSample<ByteBuffer>>, SampleConsumerPort<MediaSample<ByteBuffer>> {

    /**
     * State bit 1 is set by stop() and enables notifications. Bit 2 marks EOS.
     */
    private SinkPort sink;

    private SourcePort listener;

    private long timeOffset;

    private float timeScale = NO_TIME_SCALE;

    public void setTimeScale(float timeScale) {
        this.timeScale = timeScale;
    }

    private long minTimestamp = Long.MIN_VALUE;

    private long maxTimestamp = Long.MAX_VALUE;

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
        sink = (SinkPort) port;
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
        listener = (SourcePort) port;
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

        // Wakes the consumer for samples queued before the link was ready, since their
        // notifications were skipped.
        listener.onSampleAvailable(this);

        return 0;
    }

    private static final int CAPACITY = 10;

    @GuardedBy("this")
    public final ArrayDeque<MediaSample> queue = new ArrayDeque<>();

    private final int capacity = CAPACITY;

    /**
     * Queues a sample into this link.
     */
    @Override
    public boolean queueSample(MediaSample<ByteBuffer> sample) {
        // Scaling happens before the range check, so the bounds apply to scaled timestamps. The
        // compound assignment truncates the float product to long.
        if (1.f != timeScale) {
            sample.pts *= timeScale;
            sample.dts *= timeScale;
        }
        boolean accepted = false;
        boolean needsEvent;
        if (minTimestamp <= sample.pts && sample.pts < maxTimestamp) {

            synchronized (this) {
                // Notify only on the change from empty to non-empty. Further samples are picked up
                // by later consume calls.
                needsEvent = isReady() && queue.isEmpty();
                queue.addLast(sample);

                // The sample is queued even when this returns false. False only asks the producer
                // to pause. For example, the tenth sample is kept but reports false.
                if (queue.size() < capacity) {
                    accepted = true;
                }
            }
        } else {
            // drop out of range sample
            sink.releaseOutput(sample.id, Long.MAX_VALUE);
            needsEvent = false;
        }
        if (needsEvent) {
            // signal more data available
            listener.onSampleAvailable(this);
        }

        return accepted;
    }

    @GuardedBy("this")
    private boolean isReady() {
        return (state & 1) > 0;
    }

    @Override
    public void sendEos(int detailId) {
        LogFacade.verbose(TAG, "Node(%d, %s): SinkPortLink %d EOS", host.getId(), host.getName(), detailId);
        synchronized (this) {
            state |= 2;
        }

        if (null != listener) {
            listener.onSampleAvailable(this);
        }
    }

    @Override
    public int consume(SampleReceiver<MediaSample<ByteBuffer>> consumer) {
        MediaSample<ByteBuffer> sample;

        synchronized (this) {
            sample = queue.pollFirst();
            // An empty queue without EOS returns -11, so the caller retries later. An empty queue
            // after EOS returns the end code.
            if (null == sample && (state & 2) == 0) {
                LogFacade.verbose(TAG, "Node(%d, %s): queue empty", host.getId(), host.getName());
                return -11;
            }
        }

        if (null == sample) {
            host.setLimit(0);
            return -541478725;
        }
        sample.pts -= timeOffset;
        sample.dts -= timeOffset;
        try {
            return consumer.accept(sample);
        } finally {
            sink.releaseOutput(sample.id, Long.MAX_VALUE);
        }
    }

    public SamplePullPort<MediaSample<ByteBuffer>> findOutput(int detailId) {
        return this;
    }

    public SampleConsumerPort getInput(int detailId) {
        if (0 == detailId) {
            return this;
        }
        return null;
    }

    private static final String TAG = "ByteBufferSampleLink";

    public static final float NO_TIME_SCALE = 1;
}
