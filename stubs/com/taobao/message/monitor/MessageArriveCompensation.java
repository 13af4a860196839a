// Stand-in for com.taobao.message.monitor.MessageArriveCompensation: the IM SDK's arrival monitoring for one account, which reports messages whose arrival was not confirmed; monitoring goes to the log here
package com.taobao.message.monitor;

import com.taobao.message.kit.util.MessageLog;

public class MessageArriveCompensation {
    private static final String TAG = "MessageArriveCompensation";

    private final String identifier;
    private final String userId;

    public MessageArriveCompensation(String identifier, String userId) {
        this.identifier = identifier;
        this.userId = userId;
    }

    /** Reports the account's unconfirmed arrivals: none are tracked here, so it only logs. */
    public void compensation() {
        MessageLog.i(TAG, "compensation for " + identifier + " (user " + userId + ")");
    }
}
