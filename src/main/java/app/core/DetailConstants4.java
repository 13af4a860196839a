/*
 * Shared constants for the product detail code. They cover default display texts for the price
 * sign, the buy and cart buttons, the coupon and SKU prompts and the rating section. There are
 * also reusable empty values, one shared string converter instance, and the character that starts
 * a template expression.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.sdk.utils.JsonConvertUtils;

/**
 * 常量
 */
public class DetailConstants4 {
    public static transient volatile IpChange $ipChange;

    /**
     * These are compile-time constants, so other classes that use them get the literal inlined and
     * must be recompiled when a value here changes.
     */
    public final static String DETAIL_CHINA_YUAN = "¥";
    public final static String BUY_NOW_DEFAULT_TEXT = "立即购买";
    public final static String ADD_CART_DEFAULT_TEXT = "加入购物车";
    public final static String FETCH_COUPON_DEFAULT_TITLE = "点击领取优惠劵";
    public final static String SKU_PICK_DEFAULT_AREA = "选择配送区域";
    public final static String SKU_PICK_DEFAULT_PROMPT = "选择商品属性";

    /**
     * Heading texts for the rating block: a normal title, a Tmall variant, a read-more link and an
     * empty-state text.
     */
    public final static String RATE_NORMAL_TITLE = "宝贝评价";
    public final static String RATE_NORMAL_TITLE_TMALL = "商品评价";
    public final static String RATE_READ_MORE_TITLE = "查看全部评价";
    public final static String RATE_NO_COMMENT_TITLE = "暂无评价";

    /**
     * string 结构数据转换器
     */
    public static final JsonConvertUtils.StringConverter STRING_ENTRY_CONVERTER = new
            JsonConvertUtils.StringConverter();
    /**
     * 空字符串
     */
    public static final String EMPTY_STRING = "";
    /**
     * 空字符串的数组对象
     */
    public static final String[] EMPTY_STRING_ARRAY = new String[0];
    /**
     * 空格
     */
    public final static String BLANK_SPACE = " ";

    /**
     * $ 字符 -> 模板表达式中, 表达式以该字符开始
     */
    public final static String EXPR_START_CHAR = "$";

}
