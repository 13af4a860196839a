// Stand-in for com.taobao.message.launcher.server_time.AmpTimeStampManager: the message SDK's server clock; it hands on to the server-time SDK (TimeStampManager)
package com.taobao.message.launcher.server_time;

import com.taobao.tao.timestamp.TimeStampManager;

public class AmpTimeStampManager {
    private static final AmpTimeStampManager INSTANCE = new AmpTimeStampManager();

    public static AmpTimeStampManager instance() {
        return INSTANCE;
    }

    public long getCurrentTimeStamp() {
        return TimeStampManager.instance().getCurrentTimeStamp();
    }
}
