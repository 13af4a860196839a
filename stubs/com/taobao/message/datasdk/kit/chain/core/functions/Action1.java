// Stand-in for com.taobao.message.datasdk.kit.chain.core.functions.Action1, an interface that the first commit uses and holds in no file of its package, written from its callers: An action on one argument, with no result.
package com.taobao.message.datasdk.kit.chain.core.functions;

/**
 * An action on one argument, with no result.
 */
public interface Action1<T> {

    void call(T t);
}
