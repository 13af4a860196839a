package com.taobao.message.kit.util;

/**
 * Checks of the message kit that report a missing object instead of failing on it themselves.
 */
public class CheckUtil {
    private static final String TAG = "CheckUtil";

    /**
     * Logs an error when the object is null; returns whether it was.
     */
    public static boolean checkSafeIsNull(Object object) {
        if (object == null) {
            MessageLog.e(TAG, "checked object is null");
            return true;
        }
        return false;
    }
}
