/*
 * Host interface that registers or unregisters a listener under a service id and reports success.
 */
package com.taobao.syncsdkwrapper.host;

import android.support.annotation.Keep;

@Keep
public interface IAccsChannel {
    boolean registerService(String serviceId, String listener);

    boolean unRegisterService(String serviceId, String listener);
}
