package com.taobao.taopai.mediafw;

/**
 * A node's output port that a downstream node asks for its next frame or sample.
 */
public interface ImageConsumer extends OutputPort2 {
    void requestFrame();
}
