/*
 * Callback for network connection events that receives a single integer error code.
 */
package com.taobao.message.kit.network;

/**
 * 网络连接回调
 */
public interface IMPNetListener {
    void onMPNetChangeListener(int errorCode);
}
