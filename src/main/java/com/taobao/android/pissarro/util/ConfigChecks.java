/*
 * Reports which editing features are switched on, reading the Config from the PissarroSettings
 * singleton on every call, so results follow the current configuration. Each group check starts
 * from true and falls to false only when every flag in its group is off. The groups overlap
 * differently: isAnyFeatureOn covers all five flags, isMultiFeatureOn leaves out cut,
 * isCoreFeatureOn takes cut, filter and sticker, and isLateFeatureOn only filter and sticker.
 */
package com.taobao.android.pissarro.util;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.pissarro.PissarroSettings;
import com.taobao.android.pissarro.external.Config;

public class ConfigChecks {
    /* Hot-patch hook; when set, calls are dispatched to it instead. */
    public static transient volatile IpChange $ipChange;

    public static boolean isEnabled() {
        IpChange ipChange = $ipChange;
        // Looks at the cut flag alone, unlike the group checks below.
        return ipChange != null ? ((Boolean) ipChange.ipc$dispatch("a.()Z", new Object[0])).booleanValue() : PissarroSettings.getInstance().getConfig().isCutEnabled();
    }

    public static boolean isAnyFeatureOn() {
        IpChange ipChange = $ipChange;
        boolean featureOn = true;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("b.()Z", new Object[0])).booleanValue();
        }
        Config config = PissarroSettings.getInstance().getConfig();
        // False only when all five flags are off; a config with just the pen on still gives true.
        if (!config.isCutEnabled() && !config.isMosaicEnabled() && !config.isPenEnabled() && !config.isStickerEnabled() && !config.isFilterEnabled()) {
            featureOn = false;
        }
        return featureOn;
    }

    public static boolean isMultiFeatureOn() {
        IpChange ipChange = $ipChange;
        boolean featureOn = true;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("c.()Z", new Object[0])).booleanValue();
        }
        Config config = PissarroSettings.getInstance().getConfig();
        // Same as the check above without cut, so a config with only cut enabled gives false here
        // but true there.
        if (!config.isMosaicEnabled() && !config.isPenEnabled() && !config.isStickerEnabled() && !config.isFilterEnabled()) {
            featureOn = false;
        }
        return featureOn;
    }

    public static boolean isCoreFeatureOn() {
        IpChange ipChange = $ipChange;
        boolean featureOn = true;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("d.()Z", new Object[0])).booleanValue();
        }
        Config config = PissarroSettings.getInstance().getConfig();
        // Pen and mosaic are not in this group, so a config with only the pen on gives false.
        if (!config.isCutEnabled() && !config.isFilterEnabled() && !config.isStickerEnabled()) {
            featureOn = false;
        }
        return featureOn;
    }

    public static boolean isLateFeatureOn() {
        IpChange ipChange = $ipChange;
        boolean featureOn = true;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("e.()Z", new Object[0])).booleanValue();
        }
        Config config = PissarroSettings.getInstance().getConfig();
        // The narrowest group: mosaic, pen and cut have no effect on the result.
        if (!config.isFilterEnabled() && !config.isStickerEnabled()) {
            featureOn = false;
        }
        return featureOn;
    }
}
