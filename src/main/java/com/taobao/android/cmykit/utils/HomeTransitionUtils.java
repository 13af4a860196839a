/*
 * Decides whether page transition animations are enabled. The decision uses the OS version, the
 * debug flag, a boolean and a device model list read from the home_config resource namespace, and
 * device checks.
 */
package com.taobao.android.cmykit.utils;

import android.os.Build;
import android.text.TextUtils;

import com.taobao.homeai.AppConfig;
import com.taobao.homeai.R;
import com.taobao.homeai.utils.ResourceConfig;

import app.media.DeviceUtils;

public class HomeTransitionUtils {

    /**
     * 是否开启页面跳转过渡动效
     */
    public static boolean isPageTransitionEnabled() {

        // 8.0 以下系统直接返回关闭
        if (Build.VERSION.SDK_INT < 26) {
            return false;
        }
        if (AppConfig.isDebug) {
            return true;
        }
        boolean isShanghaiDebug = ResourceConfig.getBooleanResInNamespace(com.taobao.homeai.R.bool.homepage_image_transition_switch, "home_config");
        if (isShanghaiDebug) {
            if (DeviceUtils.isPreferredDevice() || DeviceUtils.isCompatibleDevice()) {
                isShanghaiDebug = true;
            } else {
                isShanghaiDebug = false;
            }
            // With the switch on, a non-null whitelist decides alone: it overrides the device
            // checks above, an empty model gives false, and only an exact model match gives true.
            // For example, with the switch on and a device that is neither preferred nor
            // compatible, a listed model gives true, while a null whitelist gives false for that
            // same device.
            String[] whiteList = ResourceConfig.getStringArrayResInNamespace(R.array.home_page_anim_white_devices, "home_config");
            if (whiteList != null) {
                String model = DeviceUtils.getDeviceModel();
                if(TextUtils.isEmpty(model)){
                    return false;
                }
                for (int i = 0; i < whiteList.length; i++) {
                    if(model.equals(whiteList[i])){
                        return true;
                    }
                }
                return false;
            }
        }

        return isShanghaiDebug;
    }

}
