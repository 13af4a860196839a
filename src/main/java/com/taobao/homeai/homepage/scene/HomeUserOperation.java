/*
 * Holds codes us1 to us10 for user actions on the home page, covering start-up and login,
 * returning, refresh, tab clicks, paging, bottom retries, and deleting all content by dislike. It
 * extends SceneOperation alongside HomeBizOperation, and the shared us prefix sets these codes
 * apart from the business codes.
 */
package com.taobao.homeai.homepage.scene;

import com.android.alibaba.ip.runtime.IpChange;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class HomeUserOperation extends SceneOperation {

    public static transient volatile IpChange $ipChange;

    public static final String COLD_START = "us1";// 首页冷启动
    public static final String HOT_START = "us2";// 热启动
    public static final String USER_LOGIN = "us3";// 用户登录
    public static final String BACK_TO_HOMEPAGE = "us4";// 再次进入首页
    public static final String PULL_TO_REFRESH = "us5";// 下拉刷新
    public static final String CLICK_BOTTOM_TAB = "us6";// 点击底tab
    public static final String SCROLL_FORWARD = "us7";// 下翻请求下一页
    public static final String BOTTOM_AUTO_RETRY = "us8";// 底部提示加载失败自动重试
    public static final String BOTTOM_CLICK_RETRY = "us9";// 底部提示加载失败点击重试
    /**
     * Compare these codes with equals, not by prefix, because "us10" starts with "us1".
     */
    public static final String DISLIKE_DELETE_ALL = "us10";// 负反馈删除所有内容

    /**
     * With SOURCE retention and no listed values, this annotation documents intent but does not
     * restrict which strings a parameter accepts.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface USER_OPERATION {
    }
}
