package com.taobao.taopai.mediafw;

/**
 * Test an item
 */
public interface Filter2<T> extends Marker2 {
    /**
     * As a Marker2, a filter is reached through a node port.
     */
    boolean test(T item);
}
