// Stand-in for the face biometrics SDK's log helper (com.alibaba.security.biometrics.util.LogUtil): debug lines and errors written to the Android log under their tag.
package com.alibaba.security.biometrics.util;

import android.util.Log;

public class LogUtil {
    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void error(String tag, Throwable throwable) {
        Log.e(tag, String.valueOf(throwable), throwable);
    }
}
