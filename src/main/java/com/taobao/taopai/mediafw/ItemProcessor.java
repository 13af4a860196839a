package com.taobao.taopai.mediafw;

/**
 * A callback to process an item
 */
public interface ItemProcessor<T> {
    /**
     * Process the item
     */
    int process(T item);
}
