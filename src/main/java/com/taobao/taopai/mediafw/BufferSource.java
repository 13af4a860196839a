package com.taobao.taopai.mediafw;

/**
 * Holds buffers and lends one to a consumer that fills it: read returns the consumer's count of
 * bytes (0 or less when nothing came). An audio capture device or encoder is attached to one.
 */
public interface BufferSource<T> {

    int read(BufferConsumer<T> consumer);
}
