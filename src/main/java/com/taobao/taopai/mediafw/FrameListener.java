package com.taobao.taopai.mediafw;

/**
 * A node's input port that is told when the upstream port it is linked to has a frame or sample
 * ready; the port then pulls it from that source.
 */
public interface FrameListener extends OutputPort {
    void onFrameAvailable(OutputPort2 source);
}
