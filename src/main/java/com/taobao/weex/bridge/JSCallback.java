package com.taobao.weex.bridge;

/**
 * A Weex page's callback: invoke hands it the result; invokeAndKeepAlive hands it one and keeps it open for more.
 */
public interface JSCallback {

    void invoke(Object data);

    void invokeAndKeepAlive(Object data);
}
