// Stand-in for the IM channel's native socket client (InetIO): no server connection can be had here, so every call fails at once through its callback.
package com.alibaba.mobileim.channel.service;

import com.alibaba.mobileim.wxlib.log.WxLog;

public class InetIO {
    /** The code a request gets back when the channel has no connection. */
    public static final int CODE_NOT_CONNECTED = -1;

    private static final String TAG = "InetIO";
    private static final InetIO instance = new InetIO();

    private InetIO() {
    }

    public static InetIO getInstance() {
        return instance;
    }

    public void asyncCall(String userId, int cmdid, byte[] reqParam, int timeout, int appId, int bizType, IChannelCallback callback) {
        WxLog.w(TAG, "no connection, cmdid:" + cmdid);
        if (callback != null) {
            callback.responseFail(cmdid, CODE_NOT_CONNECTED, null);
        }
    }
}
