// The data SDK's casc (IM site-app) request service (com.taobao.message.datasdk.ext.wx.casc.CascProtocolService), as NewCascRequestManager implements it and the file pages call it
package com.taobao.message.datasdk.ext.wx.casc;

import android.support.annotation.Nullable;

import com.taobao.message.kit.tools.callback.RequestCallbackWrapper;

/**
 * Requests to the IM site apps (casc protocol) for the account named by its identity; handed out
 * by the global container.
 */
public interface CascProtocolService {

    void cascRequest(String identity, String appId, String site, String reqData, RequestCallbackWrapper<String> callbackWrapper);

    void cascRequest(String identity, CascProtocolReq req, RequestCallbackWrapper<String> callbackWrapper);

    void getToken(String appkey, byte type, @Nullable String userData, RequestCallbackWrapper<String> callbackWrapper);
}
