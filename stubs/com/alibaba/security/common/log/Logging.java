// Stand-in for the security SDK's log (com.alibaba.security.common.log.Logging): a failure or message written to the Android log under its tag.
package com.alibaba.security.common.log;

import android.util.Log;

public class Logging {
    public static void e(String tag, String message) {
        Log.e(tag, message);
    }

    public static void e(String tag, Throwable throwable) {
        Log.e(tag, String.valueOf(throwable), throwable);
    }
}
