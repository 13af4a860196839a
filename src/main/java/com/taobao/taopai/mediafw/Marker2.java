package com.taobao.taopai.mediafw;

/**
 * A port object of a node, exposed through {@link MediaNode#getMarker(int)}.
 *
 * @see Component2
 */
public interface Marker2 {
}
