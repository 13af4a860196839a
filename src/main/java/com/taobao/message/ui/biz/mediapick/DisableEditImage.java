/*
 * Holds one process-wide flag, hackDisableEditImage, which the setter writes and which is false
 * until something sets it.
 */
package com.taobao.message.ui.biz.mediapick;

import com.android.alibaba.ip.runtime.IpChange;

public class DisableEditImage {
    public static transient volatile IpChange $ipChange;

    /**
     * Public and static, so callers can also read or write it directly without going through the
     * setter.
     */
    public static boolean hackDisableEditImage;

    public static void setHackDisableEditImage(boolean hackDisableEditImage) {
        IpChange ipChange$iv = $ipChange;
        if (ipChange$iv instanceof IpChange) {
            ipChange$iv.ipc$dispatch("setHackDisableEditImage.(Z)V", new Object[]{new Boolean(hackDisableEditImage)});
            return;
        }
        DisableEditImage.hackDisableEditImage = hackDisableEditImage;
    }

}
