/*
 * Collects string constants for keys, a tag and intent category names, with no methods. The fields
 * are static but not final, so any code can reassign them and every reader then sees the new
 * value.
 */
package app.media;

import com.android.alibaba.ip.runtime.IpChange;

public class WeexConstants {
    public static transient volatile IpChange $ipChange;
    public static String tplKey = "_wx_tpl";
    public static String weexTag = "wh_weex";
    public static String multipleKey = "_wx_multiple";
    public static String shopRenderActivityKey = "_wx_shop_render_activity";
    public static String shopNavFetchKey = "_wx_shop_nav_fetch";
    public static String categoryWeex = "com.taobao.intent.category.WEEX";
    public static String categoryMultipleWeex = "com.taobao.intent.category.multiple.WEEX";
    public static String categoryShopWeex = "com.taobao.intent.category.shop.WEEX";
    public static String bundleUrlKey = "weexBundleUrl";
    public static String urlKey = "weexUrl";
}
