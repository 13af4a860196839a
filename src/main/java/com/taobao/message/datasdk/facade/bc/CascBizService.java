package com.taobao.message.datasdk.facade.bc;

import com.taobao.message.datasdk.ext.wx.casc.protocol.CascRequest;
import com.taobao.message.datasdk.ext.wx.casc.protocol.GetTokenRequest;
import com.taobao.message.kit.tools.callback.RequestCallbackWrapper;

/**
 * Stand-in for the casc server (the IM site apps: file transfer, tokens): no such server is
 * reachable from this build, so every request ends in its error.
 */
public class CascBizService {

    public static final int ERROR_NO_SERVER = -1;

    private static final CascBizService instance = new CascBizService();

    public static CascBizService getInstance() {
        return instance;
    }

    public void requestData(String userId, CascRequest request, RequestCallbackWrapper<String> callbackWrapper) {
        callbackWrapper.onError(ERROR_NO_SERVER, "no casc server");
    }

    public void getToken(String userId, GetTokenRequest request, RequestCallbackWrapper<String> callbackWrapper) {
        callbackWrapper.onError(ERROR_NO_SERVER, "no casc server");
    }
}
