// Stand-in for com.taobao.message.datasdk.kit.chain.core.functions.Func0, an interface that the first commit uses and holds in no file of its package, written from its callers: A function of no argument (a factory).
package com.taobao.message.datasdk.kit.chain.core.functions;

/**
 * A function of no argument (a factory).
 */
public interface Func0<R> {

    R call();
}
