/*
 * Holds shared string constants: three intent category names, keys for a page URL and a bundle
 * URL, two suffixes, a tag and two shop-related strings.
 */
package app.core;

/**
 * weex 相关的常量
 */
public class WeexConstants {

    /**
     * 支持weex类型的intent
     */
    public static String CATEGORY_WEEX = "com.taobao.intent.category.WEEX";

    public static String CATEGORY_MULTIPLE_WEEX = "com.taobao.intent.category.multiple.WEEX";

    public static String CATEGORY_SHOP_WEEX = "com.taobao.intent.category.shop.WEEX";

    public static String KEY_WEEX_URL = "weexUrl";

    public static String KEY_BUNDLE_URL = "weexBundleUrl";


    public static String SUFFIX_TPL = "_wx_tpl";

    public static String SUFFIX_MULTIPLE = "_wx_multiple";

    public static String WH_WEEX_TAG = "wh_weex";

    public static String SHOP_RENDER_ACTIVITY = "_wx_shop_render_activity";

    public static String SHOP_NAV_FETCH = "_wx_shop_nav_fetch";
}
