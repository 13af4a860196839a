/*
 * One-method callback whose outcome, isOk, arrives as a String rather than a boolean.
 */
package com.taobao.message.sync_sdk.listener;

/**
 * Description: 初始化完成回调
 */
public interface SyncInitLifeCallback {
    void callback(String isOk);
}
