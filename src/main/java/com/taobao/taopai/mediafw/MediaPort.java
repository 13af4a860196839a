package com.taobao.taopai.mediafw;

/**
 * A codec node's input port: filled input buffers are handed to it, and the last buffer can
 * carry the end of the stream instead.
 */
public interface MediaPort extends Consumer2 {
    void queueEndOfStream(MediaBuffer buffer);
}
