/*
 * Callback that receives an integer error code together with a message.
 */
package com.taobao.message.kit.monitor;

public interface ErrorListener {
    void error(int errorCode, String message);
}
