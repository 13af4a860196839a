/*
 * Holds single-letter codes A to F for home page scenes: cold start, center loading,
 * pull-to-refresh loading, cached display, next page, and dislike loading. Single letters keep
 * them apart from the prefixed codes in HomeBizOperation and HomeUserOperation.
 */
package com.taobao.homeai.homepage.scene;

import com.android.alibaba.ip.runtime.IpChange;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class HomeScene {

    public static transient volatile IpChange $ipChange;

    public static final String COLD_START_FIRST_PAGE = "A";// 冷启动首页
    public static final String FIRST_PAGE_CENTER_LOADING = "B"; // 首页中间loading
    public static final String FIRST_PAGE_REFRESH_LOADING = "C"; // 首页下拉刷新loading
    public static final String FIRST_PAGE_SHOW_CACHE = "D";// 首页显示缓存数据
    public static final String NEXT_PAGE = "E";// 首页加载下一页
    public static final String NEGATIVE_FEEDBACK = "F";// 负反馈dislike操作loading

    /**
     * SOURCE retention and no listed values mean this only marks intent; nothing checks the codes
     * at compile time or runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SCENE {
    }
}
