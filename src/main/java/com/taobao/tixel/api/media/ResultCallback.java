/*
 * Callback that delivers a result of type E from a sender of type T.
 */
package com.taobao.tixel.api.media;

public interface ResultCallback<T, E> {
    void onResult(T sender, E object);
}
