// Stand-in for the seer SDK's log helper (com.alibaba.android.tb.seer.utils.DataHandler): lines go to the log callback set as its target; lists are written one item after another.
package com.alibaba.android.tb.seer.utils;

import java.util.List;

import app.media.LogCallback;

public class DataHandler {
    public static LogCallback target;

    public static void log(String message) {
        LogCallback callback = target;
        if (callback != null) {
            callback.onLog("seer", message);
        }
    }

    public static String listToString(List<?> list) {
        if (list == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                sb.append(", ");
            }
            sb.append(list.get(i));
        }
        return sb.append("]").toString();
    }
}
