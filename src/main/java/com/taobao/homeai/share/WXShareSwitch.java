/*
 * Exposes five on/off switches for WeChat sharing, each read from the "android_share" namespace of
 * OrangeConfig. Each passes "true" as the default and returns true only when the value is exactly
 * the string "true", so a switch is on unless it is set to some other value.
 */
package com.taobao.homeai.share;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.orange.OrangeConfig;

public class WXShareSwitch {

    public static transient volatile IpChange $ipChange;

    /**
     * Switch read from the WXOpen key.
     */
    public static boolean isWxOpen() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("a.()Z", new Object[0])).booleanValue();
        }
        String isWxOpen = OrangeConfig.getInstance().getConfig("android_share", "WXOpen", Boolean.TRUE.toString());
        // The comparison is case-sensitive, so a value such as "True" or "1" turns the switch off.
        return Boolean.TRUE.toString().equals(isWxOpen);
    }

    /**
     * Switch read from the WXMiniProgramShareOpen key.
     */
    public static boolean isMiniProgramShareOpen() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("b.()Z", new Object[0])).booleanValue();
        }
        String isMiniProgramShareOpen = OrangeConfig.getInstance().getConfig("android_share", "WXMiniProgramShareOpen", Boolean.TRUE.toString());
        return Boolean.TRUE.toString().equals(isMiniProgramShareOpen);
    }

    public static boolean isWebPageOpen() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("c.()Z", new Object[0])).booleanValue();
        }
        String isWebPageOpen = OrangeConfig.getInstance().getConfig("android_share", "WXWebPageOpen", Boolean.TRUE.toString());
        return Boolean.TRUE.toString().equals(isWebPageOpen);
    }

    public static boolean isImageOpen() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("d.()Z", new Object[0])).booleanValue();
        }
        return Boolean.TRUE.toString().equals(OrangeConfig.getInstance().getConfig("android_share", "WXImageOpen", Boolean.TRUE.toString()));
    }

    /**
     * The key is spelled WXTimeLinePageOpen, with a capital L, and must match the stored config
     * exactly.
     */
    public static boolean isTimelinePageOpen() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("e.()Z", new Object[0])).booleanValue();
        }
        String isTimelinePageOpen = OrangeConfig.getInstance().getConfig("android_share", "WXTimeLinePageOpen", Boolean.TRUE.toString());
        return Boolean.TRUE.toString().equals(isTimelinePageOpen);
    }
}
