/*
 * A bounded queue of direct ByteBuffer samples between a producer and a consumer. produce
 * allocates a buffer of bufferSize bytes and has the filler fill it. It then shifts timestamp and
 * duration by timeOffset and enqueues the sample. consume polls one sample for the consumer, or
 * asks inputListener for another frame when the queue is empty. End of stream is kept as a flag
 * under the object lock and is reported by consume only after the queue drains. host.setSize(1, 0)
 * is called when a sample lands in an empty queue, and host.setLimit(0) at end of stream.
 */
package com.taobao.taopai.mediafw.impl;

import android.support.annotation.GuardedBy;

import com.taobao.taopai.mediafw.BufferFiller;
import com.taobao.taopai.mediafw.FrameListener;
import com.taobao.taopai.mediafw.ImageConsumer;
import com.taobao.taopai.mediafw.InputLink;
import com.taobao.taopai.mediafw.OutputPort;
import com.taobao.taopai.mediafw.MediaBuffer;
import com.taobao.taopai.mediafw.NodeContext;
import com.taobao.taopai.mediafw.OutputPort2;
import com.taobao.taopai.mediafw.SampleConsumer;
import com.taobao.taopai.mediafw.SampleSource;

import java.nio.ByteBuffer;
import java.util.ArrayDeque;

import app.media.LogFacade;

public class SampleQueue extends BaseMediaNode implements SampleSource<MediaBuffer<ByteBuffer>>, InputLink<MediaBuffer<ByteBuffer>> {
    /**
     * Maximum number of queued samples; produce returns -11 once the size reaches it.
     */
    private int capacity = 10;
    /**
     * Byte size of each buffer allocated by produce; stop throws while it is still 0.
     */
    private int bufferSize;
    /**
     * Added to both timestampUs and durationUs of each successfully filled sample.
     */
    private long timeOffset;

    @GuardedBy("this")
    private int flags;
    @GuardedBy("this")
    private final ArrayDeque<MediaBuffer<ByteBuffer>> samples = new ArrayDeque<>();

    private ImageConsumer inputListener;
    private FrameListener outputListener;

    public SampleQueue(NodeContext host) {
        super(host);
    }

    @Override
    public OutputPort2 getOutputPort(int index) {
        return getOutput(index);
    }

    @Override
    public OutputPort getInputPort(int index) {
        return getInput(index);
    }

    public void setInputListener(ImageConsumer inputListener) {
        this.inputListener = inputListener;
    }

    @Override
    public void setOutputPort(int i, OutputPort2 val) {
        if (0 == i) {
            // Output port 0 supplies the input listener, which is asked for frames when consume
            // finds the queue empty; a port that is not an ImageConsumer throws
            // ClassCastException.
            setInputListener((ImageConsumer) val);
        } else {
            throw new IndexOutOfBoundsException();
        }
    }

    public void setOutputListener(FrameListener frameListener) {
        this.outputListener = frameListener;
    }

    @Override
    public void setInputPort(int i, OutputPort val) {
        if (0 == i) {
            // Input port 0 supplies the output listener, which is notified through
            // onFrameAvailable on command 1 and at end of stream when the queue is empty.
            setOutputListener((FrameListener) val);
        } else {
            throw new IndexOutOfBoundsException();
        }
    }

    public void setBufferSize(int sz) {
        this.bufferSize = sz;
    }

    public void setTimeOffset(long timeOffset) {
        this.timeOffset = timeOffset;
    }

    @Override
    public int start() throws Throwable {
        // Both listeners must be connected; otherwise start logs and returns -1.
        if (outputListener != null && inputListener != null) {
            return 0;
        }
        LogFacade.debug("SampleQueue",
                "Node(%d, %s): realize: port not connected",
                host.getId(),
                host.getName());

        return -1;
    }

    @Override
    public int stop() {
        // Throws unless setBufferSize was given a nonzero size.
        if (0 == this.bufferSize) {
            throw new IllegalStateException("buffer size not set: " + this.bufferSize);
        }
        return 0;
    }

    @Override
    public void onEndOfStream(int index) {
        boolean empty;

        // The flag is set and emptiness is read under one lock, so a concurrent produce cannot add
        // a sample between the two steps.
        synchronized (this) {
            flags |= EOS_NOTIFIED;
            empty = samples.isEmpty();
        }

        // If samples remain, consume reports end of stream later, once they are drained.
        if (empty) {
            host.setLimit(0);
            if (null != outputListener) {
                outputListener.onFrameAvailable(this);
            }
        }
    }

    @Override
    public int produce(BufferFiller<MediaBuffer<ByteBuffer>> h) {
        synchronized (this) {
            // Only the size check holds the lock; allocation and filling run after it is released.
            if (samples.size() >= capacity) {
                LogFacade.warn(
                        "SampleQueue",
                        "Node(%d, %s): sample queue is full",
                        host.getId(),
                        host.getName()
                );
                return -11; // queue full, try again later
            }
        }

        MediaBuffer<ByteBuffer> sample = new MediaBuffer<>();
        // A fresh direct buffer for every sample; with bufferSize 4096, each sample holds 4096
        // bytes.
        sample.value = ByteBuffer.allocateDirect(bufferSize);

        int retval = h.fill(sample);
        // A negative result from the filler drops the sample and is returned unchanged.
        if (retval >= 0) {
            // Example: timestampUs 1000 with timeOffset 500 becomes 1500, and durationUs is raised
            // by the same 500.
            sample.timestampUs += timeOffset;
            sample.durationUs += timeOffset;

            boolean empty;
            synchronized (this) {
                empty = samples.isEmpty();
                samples.add(sample);
            }

            // Only the empty-to-non-empty transition calls host.setSize.
            if (empty) {
                host.setSize(1, 0);
            }
        }

        return retval;
    }

    @Override
    public int consume(SampleConsumer<MediaBuffer<ByteBuffer>> h) {
        MediaBuffer<ByteBuffer> sample;
        synchronized (this) {
            sample = samples.poll();
            if (null == sample) {
                // End of stream is returned only when the queue is empty and EOS_NOTIFIED is set,
                // so queued samples are always consumed first.
                if (0 != (flags & EOS_NOTIFIED)) {
                    host.setLimit(0);
                    return -541478725; // end of stream
                }
            }
        }

        if (null == sample) {
            // Runs after the lock is released; the caller is expected to retry after -11.
            inputListener.requestFrame();
            return -11; // no sample yet, try again later
        }

        // The consumer's return value is passed back to the caller.
        return h.consume(sample);
    }

    @Override
    public void sendCommand(int type, int val) {
        switch (type) {
            // Command 1 prompts the output listener to pull from this queue; other commands are
            // ignored.
            case 1:
                if (null != outputListener) {
                    outputListener.onFrameAvailable(this);
                }
                break;
        }
    }

    @Override
    public int release() {
        return 0;
    }

    private static final int EOS_NOTIFIED = 0x1;

    /**
     * @return this for port 0, otherwise null
     */
    public SampleSource<MediaBuffer<ByteBuffer>> getInput(int i) {
        if (0 == i) {
            return this;
        }
        return null;
    }

    /**
     * @return this for port 0, otherwise null
     */
    public InputLink<MediaBuffer<ByteBuffer>> getOutput(int i) {
        if (0 == i) {
            return this;
        }
        return null;
    }

}
