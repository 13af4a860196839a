/*
 * Holds shared constant strings for the item detail screen: default button and prompt labels,
 * rating section titles, the yuan sign, and small helpers such as an empty string, a reusable
 * empty array and a shared string converter.
 */
package app.media;

import com.android.alibaba.ip.runtime.IpChange;

public class DetailTexts {
    public static final String ADD_CART_DEFAULT_TEXT = "加入购物车";
    public static final String BLANK_SPACE = " ";

    public static final String BUY_NOW_DEFAULT_TEXT = "立即购买";

    public static final String DETAIL_CHINA_YUAN = "¥";

    public static final String EMPTY_STRING = "";
    /**
     * A zero-length array has no elements to change, so this one instance can be handed out
     * wherever an empty result is needed.
     */
    public static final String[] EMPTY_STRING_ARRAY = new String[0];
    public static final String EXPR_START_CHAR = "$";
    public static final String FETCH_COUPON_DEFAULT_TITLE = "点击领取优惠劵";
    public static final String RATE_NORMAL_TITLE = "宝贝评价";
    public static final String RATE_NORMAL_TITLE_TMALL = "商品评价";
    public static final String RATE_NO_COMMENT_TITLE = "暂无评价";
    public static final String RATE_READ_MORE_TITLE = "查看全部评价";
    /**
     * A single converter instance, created once when the class is initialised and shared by every
     * caller.
     */
    public static final JsonUtils2.StringConverter STRING_ENTRY_CONVERTER = new JsonUtils2.StringConverter();
    public static final String SKU_PICK_DEFAULT_AREA = "选择配送区域";
    public static final String SKU_PICK_DEFAULT_PROMPT = "选择商品属性";

    public DetailTexts() {
    }

    public static transient volatile IpChange $ipChange;

}
