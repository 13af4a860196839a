/*
 * Looks up the config value keyed by algorithmName in the Orange namespace "PixelAI-Android",
 * forwarding to $ipChange first when one is set.
 */
package com.taobao.android.pixelai;

import android.support.annotation.Keep;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.orange.OrangeConfig;

public class PixelAIPull {

    public  static  transient  volatile IpChange $ipChange;
    @Keep
    public static String PullUrl(String algorithmName) {
        IpChange ipChange$ar$class_merging = $ipChange;
        if (ipChange$ar$class_merging != null && (ipChange$ar$class_merging instanceof IpChange)) {
            return (String) ipChange$ar$class_merging.ipc$dispatch("PullUrl.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{algorithmName});
        }
        // An unknown key yields the empty-string default rather than null.
        return OrangeConfig.getInstance().getConfig("PixelAI-Android", algorithmName, "");
    }
}
