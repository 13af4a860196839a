package com.alibaba.mobileim.wxlib.utils;

import android.os.Environment;

/**
 * File helpers of the IM library.
 */
public final class WxFileUtil {

    private WxFileUtil() {
    }

    /** Whether external storage is mounted and writable. */
    public static boolean isSdCardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
