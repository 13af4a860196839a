package com.taobao.tixel.android.os;

import android.os.Build;

/**
 * check if the current device is at or later than sdk level 25 (android 7.1.1)
 */

public class SdkLevel {
    /**
     * N_MR1 is API 25, so Android 7.0 (API 24) returns false here.
     */
    public static boolean isAndroidNougatOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1;
    }
}
