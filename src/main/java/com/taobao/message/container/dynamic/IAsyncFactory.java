package com.taobao.message.container.dynamic;

import io.reactivex.Observable;

/**
 * Instance generation
 */
public interface IAsyncFactory<T> {

    /**
     * Returns the registered class
     */
    Observable<Class<? extends T>> loadClassAsync(String name);

    /**
     * Return the instance
     */
    Observable<T> loadTargetAsync(String name);
}
