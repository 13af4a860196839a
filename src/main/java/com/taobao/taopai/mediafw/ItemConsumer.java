package com.taobao.taopai.mediafw;

/**
 * Receives items from ConsumableSource.drainTo and returns an int for each one.
 */
public interface ItemConsumer<T> {
    /**
     * Consumes an item
     */
    int consume(T item);
}
