/*
 * Turns a raw BGRA byte buffer into a bitmap and saves it as a PNG file, handing both steps to
 * ImageUtils unless $ipChange is set.
 */
package com.alibaba.marvel.utils;

import android.support.annotation.Keep;

import com.android.alibaba.ip.runtime.IpChange;

@Keep
public class AndroidPlatformUtils {
    /**
     * While this is null, every method here runs its own body; the instanceof test adds nothing
     * beyond the null check.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * The data array must hold at least width*height*4 bytes, for example 16 bytes for a 2x2
     * image.
     */
    public static void saveBrgaToPng(byte[] data, int width, int height, String path, int quality) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            ImageUtils.writeBitmapToPng(ImageUtils.createBitmapByBgraData(data, width, height), path, quality);
        } else {
            ipChange.ipc$dispatch("saveBrgaToPng.([BIILjava/lang/String;I)V", new Object[]{data, new Integer(width), new Integer(height), path, new Integer(quality)});
        }
    }
}
