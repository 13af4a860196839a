package com.taobao.message.datasdk.kit.chain.core.functions;

/**
 * An action on one argument, with no result.
 */
public interface Action1<T> {

    void call(T t);
}
