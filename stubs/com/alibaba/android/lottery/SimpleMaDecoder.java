// Stand-in for the local code decoder (com.alibaba.android.lottery.SimpleMaDecoder, a native codec not rebuilt): keeps its options and reads no code from a frame.
package com.alibaba.android.lottery;

import android.graphics.Rect;
import android.graphics.YuvImage;

public class SimpleMaDecoder {

    /** The grey plane kept between frames; the scan page drops it when it pauses. */
    public static byte[] sGreyData;

    private boolean doubleEncode;
    private boolean maDecode;
    private boolean maFallback;

    public void enableDoubleEncode(boolean enabled) {
        doubleEncode = enabled;
    }

    public void enableMaDecode(boolean enabled, boolean fallback) {
        maDecode = enabled;
        maFallback = fallback;
    }

    public SimpleResult decodeInGrey(YuvImage image, Rect region, boolean keepGrey) {
        if (keepGrey && image != null) {
            sGreyData = image.getYuvData();
        }
        return null;
    }
}
