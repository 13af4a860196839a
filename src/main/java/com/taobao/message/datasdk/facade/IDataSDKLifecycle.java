package com.taobao.message.datasdk.facade;

/**
 * A part of the data SDK that is started and stopped with it.
 */
public interface IDataSDKLifecycle {

    void init();

    void unInit();
}
