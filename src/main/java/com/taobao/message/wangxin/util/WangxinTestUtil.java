package com.taobao.message.wangxin.util;

/**
 * Test switches of the wangxin login: WxLoginControl fails the havana token fetch while
 * havanaTokenGetFailedTrigger is on, and logs in with havanaTokenInvalidValue when it is set.
 * Both are off by default.
 */
public class WangxinTestUtil {
    public static volatile boolean havanaTokenGetFailedTrigger;
    public static volatile String havanaTokenInvalidValue;

    public static boolean isHavanaTokenGetFailedTrigger() {
        return havanaTokenGetFailedTrigger;
    }

    public static String getHavanaTokenInvalidValue() {
        return havanaTokenInvalidValue;
    }
}
