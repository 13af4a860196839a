// Stand-in for the data SDK's lifecycle interface (com.taobao.message.datasdk.facade.IDataSDKLifecycle): a part of the data SDK that is started (init) and stopped (unInit) with it.
package com.taobao.message.datasdk.facade;

/**
 * A part of the data SDK that is started and stopped with it.
 */
public interface IDataSDKLifecycle {

    void init();

    void unInit();
}
