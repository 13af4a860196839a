package com.taobao.weex.bridge;

/**
 * A Weex page's callback: invoke hands it the result; invokeAndKeepAlive hands it one and keeps it open for more.
 */
public interface JSCallback {

    void invoke(Object data);

    /** A callback that keeps nothing open of its own takes each value as invoke does. */
    default void invokeAndKeepAlive(Object data) {
        invoke(data);
    }
}
