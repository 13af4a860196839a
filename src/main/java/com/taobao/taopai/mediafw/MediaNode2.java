package com.taobao.taopai.mediafw;

/**
 * A node's output port whose samples are buffers it lent out: the receiver hands each back by
 * its slot index, with the time to render it at, or Long.MAX_VALUE to drop it unrendered.
 */
public interface MediaNode2 extends OutputPort2 {
    void releaseSample(int index, long timestamp);
}
