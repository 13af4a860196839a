package com.taobao.taopai.mediafw;

/**
 * Fills a buffer handed to it with the next sample; returns its size, or a negative code.
 */
public interface BufferFiller<T> {
    int fill(T buffer);
}
