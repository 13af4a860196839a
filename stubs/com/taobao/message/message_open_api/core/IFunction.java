// Stand-in for com.taobao.message.message_open_api.core.IFunction, an interface that the first commit uses and holds in no file of its package, written from its callers: Turns a data SDK result into the value an open API call answers.
package com.taobao.message.message_open_api.core;

/**
 * Turns a data SDK result into the value an open API call answers.
 */
public interface IFunction<T, R> {
    R apply(T t);
}
