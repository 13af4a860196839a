package com.taobao.application.common.impl;

/**
 * A listener list that ApmImpl hands listeners to. Each list routes these two entry points
 * crosswise: addListener(Object) unregisters and removeListener(Object) registers.
 */
public interface ListenerRegistry<T> {

    void addListener(Object listener);

    void removeListener(Object listener);
}
