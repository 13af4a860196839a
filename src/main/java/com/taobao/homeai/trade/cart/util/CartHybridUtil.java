/*
 * Decides whether a cart URL carries the hybrid flag, and picks the configured H5 cart URL for an
 * Intent by passing CartUtil.getCartFrom's result to CartH5Config.getH5Url. As in the other
 * helpers, a non-null $ipChange takes over each call.
 */
package com.taobao.homeai.trade.cart.util;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

public class CartHybridUtil {
    public static transient volatile IpChange $ipChange;

    public static boolean isHybridUrl(String url) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Z", new Object[]{url})).booleanValue();
        } else if (!TextUtils.isEmpty(url)) {
            try {
                // True only when the "hybrid" query parameter equals "true" exactly; an empty url,
                // a missing parameter or any exception while parsing all end in false.
                if ("true".equals(Uri.parse(url).getQueryParameter(CartH5Config.DEGRADE_PARAM_KEY))) {
                    return true;
                }
            } catch (Exception unused) {
            }
        }
        return false;
    }

    public static String getH5UrlFromIntent(Intent intent) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("a.(Landroid/content/Intent;)Ljava/lang/String;", new Object[]{intent});
        }
        return CartH5Config.getH5Url(intent != null ? CartUtil.getCartFrom(intent) : null);
    }
}
