/*
 * Holds a shared log tag string for the chain code.
 */
package com.taobao.message.datasdk.kit.chain.core;

public interface ObservableConstant {

    String TAG = "Observable";
}
