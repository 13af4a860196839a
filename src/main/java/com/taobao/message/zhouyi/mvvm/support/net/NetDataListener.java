/*
 * Callback that receives a NetResult and per-API progress counts.
 */
package com.taobao.message.zhouyi.mvvm.support.net;

public interface NetDataListener {

    void onDataArrive(NetResult netResult);
    void onProgress(String apiName, int current, int total);

}
