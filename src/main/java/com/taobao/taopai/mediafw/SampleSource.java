package com.taobao.taopai.mediafw;

/**
 * A node's input port that upstream pushes samples into: it hands a buffer of its own to the
 * filler and keeps what the filler wrote.
 */
public interface SampleSource<T> extends OutputPort {
    int produce(BufferFiller<T> filler);
}
