// Stand-in for com.taobao.message.time.server_time.AmpTimeStampManager: the message SDK's server clock under its other package; it hands on to the server-time SDK (TimeStampManager)
package com.taobao.message.time.server_time;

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
