// Stand-in for com.taobao.tao.timestamp.TimeStampManager: the server-time SDK; with no time server here it gives the device clock
package com.taobao.tao.timestamp;

public class TimeStampManager {
    private static final TimeStampManager INSTANCE = new TimeStampManager();

    public static TimeStampManager instance() {
        return INSTANCE;
    }

    public long getCurrentTimeStamp() {
        return System.currentTimeMillis();
    }
}
