package com.taobao.taopai.mediafw;

/**
 * A node's output port as the pipeline hands it to the downstream node it is connected to; each
 * node casts it to the port kind it pulls from.
 */
public interface OutputPort2 extends Marker2 {
}
