package com.taobao.taopai.mediafw;

/**
 * A port object of a node, exposed through {@link MediaNode#getComponent(int)}.
 * @see Marker2
 */
public interface Component2 {
}
