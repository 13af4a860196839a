package com.taobao.homeai.mediaplay.utils;

import android.util.Log;

import com.alibaba.mtl.appmonitor.AppMonitor;

import java.util.HashMap;

/**
 * The video player's error log and alarms.
 */
public class MonitorUtils {

    private static final String MODULE = "ihome_video";

    public static void logError(String tag, String videoId, String msg, boolean upload) {
        Log.e(tag, videoId + " " + msg);
    }

    public static void commitAlarm(String point, String arg, HashMap ext) {
        AppMonitor.Alarm.commitFail(MODULE, point, arg, point, ext == null ? "" : ext.toString());
    }
}
