package com.taobao.android.publisher.homemv;

/**
 * The MV editor's settings held while the process lives.
 */
public class MVSettings {
    /** Whether the mobile-network warning before a picture change has been shown. */
    public static boolean mobileWarningShown = false;
}
