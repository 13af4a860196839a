/*
 * Reads cart switches and H5 cart page addresses from the OrangeConfig group "cart_switch", using
 * the key constants declared here. Each method first checks the static $ipChange field: when it
 * holds an IpChange, the call and its arguments go to ipc$dispatch and that result is returned
 * instead of the config lookup.
 */
package com.taobao.homeai.trade.cart.util;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.orange.OrangeConfig;
import com.taobao.wireless.trade.mcart.sdk.constant.CartFrom;

public class CartH5Config {
    public static final String BOOLEAN_TRUE_VALUE = "true";
    public static final String DEFAULT_H5 = "https://h5.cart.example/mlapp/cart.html?hybrid=false";
    public static final String DEGRADE_PARAM_KEY = "hybrid";
    public static final String ORANGE_CART_GROUP_NAME = "cart_switch";
    public static final String ORANGE_FORCE_HIDE_DISCOUNT_DETAIL = "cart_force_hide_discount_detail";
    public static final String ORANGE_TB_CART_H5 = "tb_cart_h5";
    public static final String ORANGE_TMS_CART_H5 = "tms_cart_h5";
    public static transient volatile IpChange $ipChange;

    public static boolean isForceHideDiscountDetail() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("a.()Z", new Object[0])).booleanValue();
        }
        // Only the exact lowercase string "true" turns this on; a missing key defaults to "false",
        // so the discount detail stays visible unless it is configured otherwise.
        return "true".equals(OrangeConfig.getInstance().getConfig("cart_switch", "cart_force_hide_discount_detail", "false"));
    }

    public static String getH5Url(CartFrom cartFrom) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("a.(Lcom/taobao/wireless/trade/mcart/sdk/constant/CartFrom;)Ljava/lang/String;", new Object[]{cartFrom});
        }
        // TSM_NATIVE_TAOBAO reads tms_cart_h5, and every other source, null included, reads
        // tb_cart_h5; the default passed is null, so an unset key gives null rather than
        // DEFAULT_H5.
        return CartFrom.TSM_NATIVE_TAOBAO.equals(cartFrom) ? OrangeConfig.getInstance().getConfig("cart_switch", "tms_cart_h5", null) : OrangeConfig.getInstance().getConfig("cart_switch", "tb_cart_h5", null);
    }

    public static boolean isAutoShowCartProm() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("b.()Z", new Object[0])).booleanValue();
        }
        // Unlike the discount switch, a missing key defaults to "true", so automatic display is on
        // unless it is configured off.
        return "true".equals(OrangeConfig.getInstance().getConfig("cart_switch", "auto_show_cart_prom", "true"));
    }
}
