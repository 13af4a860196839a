/*
 * Decides per scene whether cart auto-clean runs, by reading one remote config key per scene from
 * the cart_switch namespace. Only CARTS_AUTO, CARTS_SHAKE and DETAIL_ADDBAG can be enabled; any
 * other scene name returns false without reading config.
 */
package com.taobao.homeai.trade.cart.clean;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.orange.OrangeConfig;

/**
 * 购物车开关配置类
 */
public class CartCleanSwitch {

    public static volatile transient /* synthetic */ IpChange $ipChange;

    /**
     * 判断指定场景的清理功能，是否开启
     * @return 是否开启
     */
    public static boolean isCleanEnabled(String scene) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Z", new Object[]{scene})).booleanValue();
        }
        // A switch on a String calls scene.hashCode(), so scene must be non-null or a
        // NullPointerException is thrown.
        switch (scene) {
            case "CARTS_AUTO":
                String autoClean = OrangeConfig.getInstance().getConfig("cart_switch", "cart_clean_auto_open", "false");
                // Only the exact lowercase value "true" enables the scene; "TRUE", "1", an empty
                // value or the "false" fallback all disable it.
                if (TextUtils.isEmpty(autoClean) || !"true".equals(autoClean)) {
                    return false;
                } else {
                    return true;
                }
            case "CARTS_SHAKE":
                String shakeClean = OrangeConfig.getInstance().getConfig("cart_switch", "cart_clean_shake_open", "false");
                if (TextUtils.isEmpty(shakeClean) || !"true".equals(shakeClean)) {
                    return false;
                } else {
                    return true;
                }
            case "DETAIL_ADDBAG":
                String detailClean = OrangeConfig.getInstance().getConfig("cart_switch", "cart_clean_detail_open", "false");
                if (TextUtils.isEmpty(detailClean) || !"true".equals(detailClean)) {
                    return false;
                } else {
                    return true;
                }
            default:
                return false;
        }
    }
}
