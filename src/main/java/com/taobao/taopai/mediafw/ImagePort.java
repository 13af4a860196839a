package com.taobao.taopai.mediafw;

/**
 * A node's output port that hands out its latest image.
 */
public interface ImagePort<T> extends OutputPort2 {
    T acquireImage();
}
