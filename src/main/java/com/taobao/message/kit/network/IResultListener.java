package com.taobao.message.kit.network;

import java.util.Map;

/**
 * The answer of a connection's asynchronous request: its result code and the result's fields.
 */
public interface IResultListener {
    void onResult(int code, Map<String, Object> result);
}
