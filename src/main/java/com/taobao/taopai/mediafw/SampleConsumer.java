package com.taobao.taopai.mediafw;

/**
 * Takes one sample handed to it; returns a negative code when it cannot take it now.
 */
public interface SampleConsumer<T> {
    int consume(T sample);
}
