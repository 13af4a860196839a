/*
 * Reads an Android system property by key through the native nGet method, which may return null.
 */
package com.taobao.tixel.android.os;

import android.support.annotation.Nullable;

/**
 * Android system property reader wrapper.
 */

public class SystemProperties {
    public static final String RO_BOARD_PLATFORM = "ro.board.platform";


    @Nullable
    public static String get(String key) {
        return nGet(key);
    }

    private static native String nGet(String key);
}
