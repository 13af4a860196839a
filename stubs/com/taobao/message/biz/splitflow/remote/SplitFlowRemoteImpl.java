// Stand-in for com.taobao.message.biz.splitflow.remote.SplitFlowRemoteImpl: the customer-service split-flow server's calls (which sub-account serves a shop's chat); that server is not here, so each call answers with an error and the chat stays with the shop's main account.
package com.taobao.message.biz.splitflow.remote;

import com.alibaba.mobileim.wxlib.callback.IWxCallback;

import java.util.Map;

public class SplitFlowRemoteImpl {
    public static final int CODE_NO_SERVER = -1;

    public void asyncNewRedirectChildAccount(String longUserId, String toUserId, Map<String, String> params, IWxCallback callback) {
        noServer(callback);
    }

    public void asyncRedirectChildAccountForLongUserId(String longUserId, String toUserId, Map<String, String> params, IWxCallback callback) {
        noServer(callback);
    }

    private static void noServer(IWxCallback callback) {
        if (callback != null) {
            callback.onError(CODE_NO_SERVER, "split-flow server not reachable");
        }
    }
}
