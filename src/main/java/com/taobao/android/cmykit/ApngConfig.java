/*
 * Reads two on/off switches from the OrangeConfig namespace ihome_maintab_config. A switch is on
 * only when its stored text is exactly "true". When $ipChange is set, each method returns the
 * result of ipc$dispatch instead.
 */
package com.taobao.android.cmykit;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.orange.OrangeConfig;

public class ApngConfig {
    public static transient volatile IpChange $ipChange;
    public static final String ORANGE_NAME_SPACE = "ihome_maintab_config";

    public static boolean isApngAutoPlay() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("a.()Z", new Object[0])).booleanValue();
        }
        // A missing key yields the default empty string, so an unset switch reads as false, and so
        // does "TRUE".
        return TextUtils.equals(OrangeConfig.getInstance().getConfig("ihome_maintab_config", "apngAutoPlay", ""), "true");
    }

    public static boolean isApngAuto4GPlay() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("b.()Z", new Object[0])).booleanValue();
        }
        return TextUtils.equals(OrangeConfig.getInstance().getConfig("ihome_maintab_config", "apngAuto4GPlay", ""), "true");
    }
}
