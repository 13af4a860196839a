/*
 * Holds fixed navigation target addresses as constants: one shop index page, one purchase page,
 * and an array of six item-detail page addresses on different hosts and paths. The class has no
 * behaviour.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * 跳转的URL
 */
public class NavUrls2 {
    public static transient volatile IpChange $ipChange;

    public static final String NAV_URL_SHOP = "https://shop.m.taobao.com/shop/shop_index.htm";
    public static final String NAV_URL_PURCHASE = "https://h5.m.taobao.com/awp/base/buy.htm";
    public static final String[] NAV_URL_DETAIL = {
            "https://a.m.tmall.com/i",
            "https://a.m.taobao.com/i",
            "https://h5.m.taobao.com/awp/core/detail.htm",
            "https://item.tmall.com/item.htm",
            "https://item.taobao.com/item.htm",
            "https://detail.tmall.com/item.htm"
    };
}
