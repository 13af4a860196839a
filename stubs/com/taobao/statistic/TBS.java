// Stand-in for the host's usage statistics (com.taobao.statistic.TBS): events go to Android's log, nothing is sent.
package com.taobao.statistic;

import android.util.Log;

import java.util.Map;

public class TBS {
    public static class Ext {
        public static void commitEvent(String eventName, Map<String, String> properties) {
            Log.d("TBS", eventName + " " + properties);
        }

        public static void commitEvent(String page, int eventId, Object arg1, Object arg2, Object arg3, String... args) {
            Log.d("TBS", page + " " + eventId + " " + arg1 + " " + arg2 + " " + arg3);
        }

        public static void commitEvent(String page, int eventId, Object arg1, Object arg2, Object arg3, java.util.Map<String, String> args) {
            Log.d("TBS", page + " " + eventId + " " + arg1 + " " + arg2 + " " + arg3 + " " + args);
        }
    }
}
