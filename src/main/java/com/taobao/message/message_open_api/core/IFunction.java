package com.taobao.message.message_open_api.core;

/**
 * Turns a data SDK result into the value an open API call answers.
 */
public interface IFunction<T, R> {
    R apply(T t);
}
