// Stand-in for the IM channel's native push dispatcher (InetPush): the channel stand-in answers no request, so a reply handed here is only logged.
package com.alibaba.mobileim.channel.service;

import com.alibaba.mobileim.wxlib.log.WxLog;

public class InetPush {
    private static final String TAG = "InetPush";
    private static final InetPush instance = new InetPush();

    private InetPush() {
    }

    public static InetPush getInstance() {
        return instance;
    }

    public void doAction(String userId, int bizType, int cmdId, byte[] rspData, long arriveTime) {
        WxLog.i(TAG, "reply of cmdId:" + cmdId + " for " + userId + " bizType:" + bizType + " at " + arriveTime);
    }
}
