package com.taobao.taopai.mediafw;

/**
 * A node's output port that a codec hands its empty input buffers to, by slot index, to be
 * filled.
 */
public interface InputBufferPort<T> extends OutputPort2 {
    void write(int index, T buffer);
}
