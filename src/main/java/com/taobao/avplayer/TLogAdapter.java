package com.taobao.avplayer;

import com.taobao.tlog.adapter.AdapterForTLog;

/**
 * Writes the player's log lines to the remote log.
 */
public class TLogAdapter {
    public static final String TAG = "AVSDK";

    public void log(String message) {
        AdapterForTLog.loge(TAG, message);
    }
}
