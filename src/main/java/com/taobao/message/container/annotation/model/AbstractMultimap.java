package com.taobao.message.container.annotation.model;

import java.util.Collection;
import java.util.Map;

/**
 * A map from a key to a collection of values, over the backing map it is given; each subclass
 * makes the collection a new key gets.
 */
public abstract class AbstractMultimap<K, V, C extends Collection<V>> {
    protected final Map<K, C> map;

    public AbstractMultimap(Map<K, C> map) {
        this.map = map;
    }

    protected abstract C createNewCollection();
}
