/*
 * Decides whether the home page image transition runs by applying checks in order: API level 26 or
 * newer, then debug builds always on, then a remote config flag, then device capability and an
 * optional device model whitelist.
 */
package com.taobao.android.cmykit.utils;

import android.os.Build;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.AppConfig;
import com.taobao.homeai.R;
import com.taobao.homeai.utils.ConfigResources;

import app.media.DeviceUtils;

public class AnimationSwitch {
    public static transient volatile IpChange $ipChange;

    public static boolean isImageTransitionEnabled() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("a.()Z", new Object[0])).booleanValue();
        } else if (Build.VERSION.SDK_INT < 26) {
            return false;
        } else {
            if (AppConfig.isDebug) {
                return true;
            }
            boolean enabled = ConfigResources.getBooleanInNamespace(R.bool.homepage_image_transition_switch, "home_config");
            if (enabled) {
                // A flag that is on still needs a preferred or compatible device, unless a
                // whitelist below overrides this.
                if (DeviceUtils.isPreferredDevice() || DeviceUtils.isCompatibleDevice()) {
                    enabled = true;
                } else {
                    enabled = false;
                }
                // Once a device whitelist is configured, only whitelisted models get the transition.
                String[] stringArrayInNamespace = ConfigResources.getStringArrayInNamespace(R.array.home_page_anim_white_devices, "home_config");
                // A non-null array decides on its own and ignores the device check above. An empty
                // array or a blank model yields false.
                if (stringArrayInNamespace != null) {
                    String deviceModel = DeviceUtils.getDeviceModel();
                    if (!TextUtils.isEmpty(deviceModel)) {
                        int i = 0;
                        while (true) {
                            if (i >= stringArrayInNamespace.length) {
                                break;
                            } else if (deviceModel.equals(stringArrayInNamespace[i])) {
                                return true;
                            } else {
                                i++;
                            }
                        }
                        return false;
                    } else {
                        return false;
                    }
                }
            }
            // Reached when the flag is off or no whitelist array is configured; the whitelist is
            // never read while the flag is off.
            return enabled;
        }
    }
}
