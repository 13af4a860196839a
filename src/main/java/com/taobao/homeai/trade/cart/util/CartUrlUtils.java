/*
 * Tells whether a cart address asks for the hybrid page, and gets the configured H5 cart address
 * for the cart source carried by an Intent by handing that source to CartOrangeConfig.
 */
package com.taobao.homeai.trade.cart.util;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.wireless.trade.mcart.sdk.constant.CartFrom;

/**
 * Description: 购物车H5链接相关判断
 */
public class CartUrlUtils {

    public static transient volatile IpChange $ipChange;

    public static boolean isHybridUrl(String url) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Z", new Object[]{url})).booleanValue();
        }
        if (!TextUtils.isEmpty(url)) {
            try {
                // True only when the hybrid query parameter is exactly "true": "?hybrid=true"
                // gives true, while "?hybrid=false" or no parameter gives false; a parse exception
                // also ends in false.
                return CartOrangeConfig.BOOLEAN_TRUE_VALUE.equals(Uri.parse(url).getQueryParameter(CartOrangeConfig.DEGRADE_PARAM_KEY));
            } catch (Exception e) {
            }
        }
        return false;
    }

    public static String getUrlFromIntent(Intent intent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("a.(Landroid/content/Intent;)Ljava/lang/String;", new Object[]{intent});
        }
        // A null intent leaves the source null, which getCartH5Url treats as a non-TSM source, so
        // it reads tb_cart_h5.
        CartFrom cartFrom = null;
        if (intent != null) {
            cartFrom = CartUtil.getCartFrom(intent);
        }
        return CartOrangeConfig.getCartH5Url(cartFrom);
    }
}
