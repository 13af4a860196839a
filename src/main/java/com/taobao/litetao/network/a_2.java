package com.taobao.litetao.network;

/**
 * Told by NetStateChangeReceiver when the network connects (with its type) or disconnects.
 */
public interface a_2 {

    void a(String netType);

    void a();
}
