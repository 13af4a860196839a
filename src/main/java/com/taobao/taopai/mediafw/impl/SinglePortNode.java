/*
 * A buffer node with a single output link, index 0, that is the node itself and hands queued media
 * buffers to a consumer on demand. When data becomes available it asks the downstream image
 * consumer for a frame, and that consumer then pulls through consume, which requeues rejected
 * buffers and emits accepted ones.
 */
package com.taobao.taopai.mediafw.impl;

import com.taobao.taopai.mediafw.SampleConsumer;
import com.taobao.taopai.mediafw.InputLink;
import com.taobao.taopai.mediafw.ImageConsumer;
import com.taobao.taopai.mediafw.MediaBuffer;
import com.taobao.taopai.mediafw.NodeContext;
import com.taobao.taopai.mediafw.OutputPort;
import com.taobao.taopai.mediafw.OutputPort2;

public class SinglePortNode<T> extends UseBufferNode<T> implements InputLink<MediaBuffer<T>> {
    /**
     * Set only through setOutputPort; onDataAvailable dereferences it, so the link must be made
     * before data arrives.
     */
    private ImageConsumer downstream;

    public SinglePortNode(NodeContext context) {
        super(context);
    }

    @Override
    public OutputPort2 getOutputPort(int index) {
        return selectPort(index);
    }

    /**
     * Index 0 maps to this node; other indices give null here, while setOutputPort throws for
     * them.
     */
    public InputLink<MediaBuffer<T>> selectPort(int index) {
        if (index == 0) {
            return this;
        } else {
            return null;
        }
    }

    private void setDownstream(ImageConsumer consumer) {
        this.downstream = consumer;
    }

    @Override
    public void setOutputPort(int index, OutputPort2 sink) {
        if (index != 0) {
            throw new IndexOutOfBoundsException();
        }
        // The sink must be an ImageConsumer, or this cast throws ClassCastException.
        setDownstream((ImageConsumer) sink);
    }

    @Override
    public void onDataAvailable() {
        this.downstream.requestFrame();
    }

    @Override
    public int consume(SampleConsumer<MediaBuffer<T>> out) {
        final MediaBuffer<T> buffer = pollSample();
        // With nothing queued, -11 is returned and out is never called.
        if (null == buffer) {
            return -11;
        }
        int ret = out.consume(buffer);
        // A negative result means the consumer did not take the buffer, so it goes back on the
        // queue for the next consume call; otherwise it is emitted onward.
        if (ret < 0) {
            queueSample(buffer);
        } else {
            emitSample(buffer);
        }
        return ret;
    }

}
