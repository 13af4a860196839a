package com.taobao.taopai.mediafw;

/**
 * A node's output port that downstream pulls samples from: the next queued sample goes to the
 * consumer.
 */
public interface InputLink<T> extends OutputPort2 {
    int consume(SampleConsumer<T> consumer);
}
