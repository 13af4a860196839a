// Stand-in for com.taobao.message.datasdk.kit.chain.core.functions.Func1, an interface that the first commit uses and holds in no file of its package, written from its callers: A function of one argument.
package com.taobao.message.datasdk.kit.chain.core.functions;

/**
 * A function of one argument.
 */
public interface Func1<T, R> {

    R call(T t);
}
