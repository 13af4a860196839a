/*
 * Queues samples handed in through put2 and gives subclasses a way to forward them to a single
 * upstream Filter attached at port 0. The Sample holders are reused from a pool when one is
 * available. The drain hook fires after a sample lands in an empty queue; subclasses then pull
 * with pollSample and push with sendSample. End of stream comes through onSinkEndOfStream or
 * setFlag(1) and is handled at most once. For a SampleSink upstream, that handling hands one
 * pending sample to the sink. Both queues and the flag bits are guarded by the node's own monitor.
 */
package com.taobao.taopai.mediafw.impl;

import com.taobao.taopai.mediafw.Component;
import com.taobao.taopai.mediafw.Filter;
import com.taobao.taopai.mediafw.IndexedConsumer;
import com.taobao.taopai.mediafw.Sample;
import com.taobao.taopai.mediafw.SampleSink;
import com.taobao.taopai.mediafw.PipelineContext;
import com.taobao.taopai.mediafw.Marker;

import app.core.LogUtils2;

import java.util.ArrayDeque;

public abstract class BufferConsumerNode<T> extends MediaNodeBase implements IndexedConsumer<T> {
    /**
     * Bit set once end of stream has arrived; after that, put2 sends host command 1 instead of
     * waking drain.
     */
    private static final int VALUE_EOS_RECEIVED = 1;
    /**
     * Bit set when signalEndOfStream has done its work, making later calls return early.
     */
    private static final int VALUE_EOS_PROCESSED = 2;

    /**
     * Reusable Sample holders; put2 takes one from here before allocating a new one.
     */
    private final ArrayDeque<Sample<T>> pool = new ArrayDeque<>();
    private final ArrayDeque<Sample<T>> pending = new ArrayDeque<>();
    private int flags;
    /**
     * Attached by setMarker; start refuses to run while this is null, and sendSample dereferences
     * it.
     */
    private Filter<Sample<T>> upstream;

    @Override
    public Component getComponent(int index) {
        return getOutputPort(index);
    }

    public BufferConsumerNode(PipelineContext host) {
        super(host);
    }

    /**
     * Only port 0 exists; any other index gives null.
     */
    public final IndexedConsumer<T> getOutputPort(int index) {
        return (index != 0) ? null : this;
    }

    public final void setUpstream(Filter<Sample<T>> upstream) {
        this.upstream = upstream;
    }

    @Override
    public final void setMarker(int index, Marker marker) {
        if (index != 0) {
            throw new IndexOutOfBoundsException();
        } else {
            // The unchecked cast erases to Filter, so a marker that is not a Filter fails here
            // with ClassCastException.
            setUpstream((Filter<Sample<T>>) marker);
        }
    }

    @Override
    public int start() throws Throwable {
        int result;

        // Without an upstream the base start is skipped and -1 is returned.
        if (upstream == null) {
            LogUtils2.logWarn("UseBufferNode", "Node(%d, %s) realize: source port not connected",
                host.getStatus(), host.getName());
            result = -1;
        } else {
            result = super.start();
        }
        return result;
    }

    /**
     * Hook called by put2 after its lock is released, and only for the sample that found the queue
     * empty before end of stream.
     */
    public void drain() {
    }

    public final Sample<T> pollSample() {
        synchronized(this) {
            return pending.poll();
        }
    }

    public final void addPendingSample(Sample<T> sample) {
        synchronized (this) {
            pending.add(sample);
        }
    }

    public final void sendSample(Sample<T> sample) {
        upstream.test(sample);
    }

    @Override
    public void put2(int flags, T data) {
        boolean wasEmpty = false;
        synchronized(this) {
            Sample<T> sample = pool.poll();
            if (sample == null) {
                sample = new Sample<T>();
            }
            sample.sampleObject = data;
            sample.sampleFlags = flags;

            // Example: with an empty queue the first put2 sets wasEmpty and triggers drain; a
            // second put2 while that sample is still pending does not.
            if ((this.flags & VALUE_EOS_RECEIVED) == 0) {
                wasEmpty = pending.isEmpty();
            } else {
                host.sendCommand(1, 0);
            }
            pending.add(sample);
        }
        if (wasEmpty) {
            drain();
        }
    }

    public void signalEndOfStream() {
        Sample<T> sample = null;

        synchronized(this) {
            if ((this.flags & VALUE_EOS_PROCESSED) != 0) { // already sent
                LogUtils2.logVerbose("UseBufferNode", "Host(%d, %s): EOS already signaled",
                    host.getStatus(), host.getName());
                return;
            }

            // A SampleSink needs a pending sample to carry end of stream; if none is queued, the
            // method returns without setting the processed bit, so a later call can retry.
            if (upstream instanceof SampleSink) {
                sample = pending.poll(); 
                if (sample == null) {
                    LogUtils2.logDebug("UseBufferNode", "Host(%d, %s): sample not available"
                        + " of EOS",
                        host.getStatus(), host.getName());
                    return;
                }
            }
            this.flags |= VALUE_EOS_PROCESSED; // set the flag even if the sample was NULL
        }

        // The priority change and the delivery happen outside the lock, so the sink is never
        // called while this monitor is held.
        host.setPriority(0);
        if (sample != null) {
            SampleSink<T> sink = (SampleSink<T>)upstream;
            sink.deliver(sample);
        }
    }

    @Override
    final public void onSinkEndOfStream(int port) {
        LogUtils2.logDebug("UseBufferNode", "Node(%d, %s): SinkPortLink EOS",
            host.getStatus(), host.getName());
        synchronized (this) {
            // The bit is set under the lock before signalling, so concurrent put2 calls already
            // see end of stream.
            flags |= VALUE_EOS_RECEIVED;
        }
        signalEndOfStream();
    }

    @Override
    public void setFlag(int flag, int value) {
        // Only flag 1 is acted on; value is ignored.
        switch (flag) {
        case 1:
            signalEndOfStream();
            break;
        }
    }
}
