package com.taobao.message.container.dynamic;

import io.reactivex.x;

/**
 * Instance generation
 */
public interface IAsyncFactory<T> {

    /**
     * Returns the registered class
     */
    x<Class<? extends T>> loadClassAsync(String name);

    /**
     * Return the instance
     */
    x<T> loadTargetAsync(String name);
}
