/*
 * Wraps values written to port 0 in MediaBuffer objects and keeps them in a locked FIFO queue. A
 * subclass later polls them or emits them straight to the output link. write reuses a wrapper from
 * pool when one is available. It calls onDataAvailable when a value lands in an empty queue before
 * end of stream. End of stream moves through two flags: EOS_QUEUED marks that input has ended, and
 * EOS_SIGNALED marks that it has been passed on once. Passing it on calls host.setLimit(0) and,
 * for a MediaPort output link, queueEndOfStream with the next queued sample.
 */
package com.taobao.taopai.mediafw.impl;

import com.taobao.taopai.mediafw.Consumer2;
import com.taobao.taopai.mediafw.InputBufferPort;
import com.taobao.taopai.mediafw.OutputPort;
import com.taobao.taopai.mediafw.MediaBuffer;
import com.taobao.taopai.mediafw.NodeContext;
import com.taobao.taopai.mediafw.MediaPort;
import com.taobao.taopai.mediafw.OutputPort2;

import java.util.ArrayDeque;

import app.media.LogFacade;

/**
 * Queues written samples and forwards them to the output link.
 * <p>
 * Subclasses may override these functions:
 * <ul>
 * <li>{@link #close()}</li>
 * <li>{@link #prepare()}</li>
 * <li>{@link #onDataAvailable()}</li>
 * <li>{@link #release()}</li>
 * </ul>
 */
public abstract class UseBufferNode<T> extends BaseMediaNode implements InputBufferPort<T> {
    /**
     * Set once onEndOfStream reports that input has ended.
     */
    private static final int EOS_QUEUED = 0x1;
    /**
     * Set once end of stream has been passed downstream; it blocks repeats.
     */
    private static final int EOS_SIGNALED = 0x1 << 1;

    /**
     * Set through input port 0; start and emitSample both require it.
     */
    private com.taobao.taopai.mediafw.Consumer2<MediaBuffer<T>> outputLink;

    /**
     * Spare wrappers that write takes before allocating a new MediaBuffer.
     */
    private final ArrayDeque<MediaBuffer<T>> pool = new ArrayDeque<>();
    private final ArrayDeque<MediaBuffer<T>> queue = new ArrayDeque<>();
    private int flags;

    public UseBufferNode(NodeContext host) {
        super(host);
    }

    public final void setOutputLink(com.taobao.taopai.mediafw.Consumer2<MediaBuffer<T>> val) {
        this.outputLink = val;
    }

    @Override
    public final void setInputPort(int index, OutputPort val) {
        if (0 != index) {
            throw new IndexOutOfBoundsException();
        } else {
            // Raw cast; a port that is not a Consumer2 throws ClassCastException.
            setOutputLink((Consumer2) val);
        }
    }

    @Override
    public int start() throws Throwable {
        if (outputLink == null) {
            LogFacade.warn(
                    "UseBufferNode",
                    "Node(%d, %s) realize: source port not connected",
                    host.getId(),
                    host.getName()
            );
            return -1;
        }
        return super.start();
    }

    /**
     * @return null if no sample currently
     */
    public final MediaBuffer<T> pollSample() {
        synchronized (this) {
            // Returns null when the queue is empty.
            return queue.poll();
        }
    }

    /**
     * Push a sample to a packet queue
     * <p>
     * It may be returned later by {@link #pollSample}
     */
    public final void queueSample(MediaBuffer<T> p) {
        synchronized (this) {
            queue.add(p);
        }
    }

    /**
     * Emit a sample to output link directly
     */
    public final void emitSample(MediaBuffer<T> p) {
        // Bypasses the queue entirely; outputLink must already be set.
        outputLink.accept(p);
    }

    @Override
    public void write(int index, T value) {
        MediaBuffer<T> ref;
        boolean notify;

        synchronized (this) {
            ref = pool.poll();
            if (null == ref) {
                ref = new MediaBuffer<>();
            }

            ref.value = value;
            ref.index = index;

            // Before end of stream, write notifies only on the empty-to-non-empty transition;
            // afterwards it calls host.setSize(1, 0) instead and never notifies.
            if (0 == (flags & EOS_QUEUED)) {
                notify = queue.isEmpty();
            } else {
                notify = false;
                host.setSize(1, 0);
            }

            queue.add(ref);
        }

        // Called after the lock is released.
        if (notify) {
            onDataAvailable();
        }
    }

    public void signalEndOfStream() {
        MediaBuffer<T> p = null;

        synchronized (this) {
            // Repeated calls only log, so downstream sees end of stream once.
            if (0 != (flags & EOS_SIGNALED)) {
                LogFacade.verbose("UseBufferNode", "Host(%d, %s): EOS already signaled", host.getId(), host.getName());
                return;
            }

            // A MediaPort output needs a queued sample to carry end of stream; if none is queued,
            // the call returns without setting EOS_SIGNALED, so a later call can try again.
            if (outputLink instanceof MediaPort) {
                p = queue.poll();
                if (null == p) {
                    LogFacade.debug(
                            "UseBufferNode",
                            "Host(%d, %s): sample not available of EOS",
                            host.getId(), host.getName()
                    );
                    return;
                }
            }

            flags |= EOS_SIGNALED;
        }

        host.setLimit(0);

        // queueEndOfStream runs outside the lock with the sample taken above.
        if (p != null) {
            ((MediaPort) outputLink).queueEndOfStream(p);
        }
    }

    @Override
    public final void onEndOfStream(int index) {
        LogFacade.debug(
                "UseBufferNode",
                "Node(%d, %s): SinkPortLink EOS",
                host.getId(),
                host.getName()
        );

        synchronized (this) {
            // Record that input has ended before signaling, so any later writes take the setSize
            // path.
            flags |= EOS_QUEUED;
        }

        signalEndOfStream();
    }

    @Override
    public void sendCommand(int mode, int value) {
        if (1 == mode) {
            // Mode 1 requests end of stream; repeated requests after it is signaled only log.
            signalEndOfStream();
        }
    }

    /**
     * Retrieve an port by index
     *
     * @param i port index
     * @return null if no such port
     */
    public final InputBufferPort<T> getPort(int i) {
        // The node is its own and only port.
        if (0 == i) {
            return this;
        }
        return null;
    }

    @Override
    public OutputPort2 getOutputPort(int index) {
        return getPort(index);
    }

    public void onDataAvailable() {

    }

}
