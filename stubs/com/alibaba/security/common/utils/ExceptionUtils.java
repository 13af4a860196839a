// Stand-in for the security SDK's exception helper (com.alibaba.security.common.utils.ExceptionUtils): a throwable's stack trace as text.
package com.alibaba.security.common.utils;

import android.util.Log;

public class ExceptionUtils {
    public static String getStackTrace(Throwable throwable) {
        return Log.getStackTraceString(throwable);
    }
}
