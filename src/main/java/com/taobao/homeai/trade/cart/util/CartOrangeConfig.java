/*
 * Reads cart switches and H5 cart addresses from the Orange remote configuration group
 * "cart_switch". Boolean values come from an exact match with "true". The methods keep no state
 * apart from the shared dispatch hook, so they can be called in any order.
 */
package com.taobao.homeai.trade.cart.util;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.orange.OrangeConfig;
import com.taobao.wireless.trade.mcart.sdk.constant.CartFrom;

/**
 * Description: 购物车Orange相关配置
 */
public class CartOrangeConfig {

    /**
     * When this hook is non-null, every method forwards its arguments to it and returns its result
     * instead of reading configuration.
     */
    public static transient volatile IpChange $ipChange;
    public static final String BOOLEAN_TRUE_VALUE = "true";
    public static final String DEFAULT_H5 = "https://h5.m.taobao.com/mlapp/cart.html?hybrid=false";
    public static final String DEGRADE_PARAM_KEY = "hybrid";
    public static final String ORANGE_CART_GROUP_NAME = "cart_switch";
    public static final String ORANGE_FORCE_HIDE_DISCOUNT_DETAIL = "cart_force_hide_discount_detail";
    public static final String ORANGE_TB_CART_H5 = "tb_cart_h5";
    public static final String ORANGE_TMS_CART_H5 = "tms_cart_h5";

    public static boolean isForceHideDiscountDetail() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("a.()Z", new Object[0])).booleanValue();
        }
        // The default "false" keeps discount details shown when the key is absent; only the exact
        // lowercase "true" hides them, so "TRUE" or "1" count as off.
        String string = OrangeConfig.getInstance().getConfig(ORANGE_CART_GROUP_NAME, ORANGE_FORCE_HIDE_DISCOUNT_DETAIL, "false");
        return BOOLEAN_TRUE_VALUE.equals(string);
    }

    public static String getCartH5Url(CartFrom fromType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("a.(Lcom/taobao/wireless/trade/mcart/sdk/constant/CartFrom;)Ljava/lang/String;", new Object[]{fromType});
        }
        // Only the TSM_NATIVE_TAOBAO source reads tms_cart_h5; every other source, null included,
        // reads tb_cart_h5, and both return null when the key is absent.
        return CartFrom.TSM_NATIVE_TAOBAO.equals(fromType)
                ? OrangeConfig.getInstance().getConfig(
                ORANGE_CART_GROUP_NAME, ORANGE_TMS_CART_H5, null)
                : OrangeConfig.getInstance().getConfig(ORANGE_CART_GROUP_NAME, ORANGE_TB_CART_H5, null);
    }

    public static boolean isAutoShowCartProm() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("b.()Z", new Object[0])).booleanValue();
        }
        // The default is "true", so an absent key leaves auto-showing on.
        return BOOLEAN_TRUE_VALUE.equals(OrangeConfig.getInstance().getConfig(ORANGE_CART_GROUP_NAME, "auto_show_cart_prom", BOOLEAN_TRUE_VALUE));
    }
}
