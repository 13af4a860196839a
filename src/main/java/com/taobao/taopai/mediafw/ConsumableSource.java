package com.taobao.taopai.mediafw;

/**
 * An object that drains its items to a consumer
 *
 * @param <T> the type of item
 */
public interface ConsumableSource<T> extends Marker2 {
    /**
     * This is push style: the source hands each drained item to consumer.
     */
    int drainTo(ItemConsumer<T> consumer);
}
