package com.taobao.taopai.mediafw;

/**
 * Fills a buffer that a BufferSource lends it, returning the count it put there.
 */
public interface BufferConsumer<T> {

    int consume(T buffer);
}
