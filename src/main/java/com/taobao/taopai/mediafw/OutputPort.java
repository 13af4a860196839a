package com.taobao.taopai.mediafw;

/**
 * A node's input port as the pipeline hands it to the upstream node it is connected to; each
 * node casts it to the port kind it feeds (sample, buffer or image port).
 */
public interface OutputPort extends Marker2 {
}
