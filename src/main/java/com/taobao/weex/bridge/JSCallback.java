package com.taobao.weex.bridge;

/**
 * A Weex page's callback: invoke hands it the result.
 */
public interface JSCallback {

    void invoke(Object data);
}
