package com.taobao.message.datasdk.kit.chain.core.functions;

/**
 * A function of no argument (a factory).
 */
public interface Func0<R> {

    R call();
}
