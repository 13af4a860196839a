/*
 * Serves the ServerTimeService contract from one eagerly created static instance, and
 * getServerTime delegates to TimeStampManager2, which may also start a background resync.
 */
package com.taobao.homeai.foundation.servertime;

import android.support.annotation.Keep;

import app.core.ServerTimeService;

@Keep
public class ServerTimeManager implements ServerTimeService {

    public static ServerTimeManager sIntance = new ServerTimeManager();

    public static ServerTimeService create() {
        return sIntance;
    }

    @Override
    public long getServerTime() {
        return TimeStampManager2.getInstance().getCurrentServerTime();
    }

}
