package com.taobao.application.common.impl;

/**
 * A dispatcher that takes callbacks and passes each event it hears on to all of them.
 */
public interface CallbackRegistry<T> {

    void register(T callback);
}
