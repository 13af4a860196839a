/*
 * Declares page tracking updates: replacing a page's spm-url or spm-cnt value from four segments,
 * setting page properties or a utparam string for a page, and setting properties for the next
 * page.
 */
package com.taobao.message.kit.provider;

import java.util.Map;

public interface PageTrackProvider {
    /**
     * 更新动态配置扩展字段spm-url
     */
    void updateUrlSpm(Object page, String spmA, String spmB, String spmC, String spmD);

    /**
     * 更新动态配置扩展字段spm-cnt
     */
    void updateCntSpm(Object page, String spmA, String spmB, String spmc, String spmD);

    /**
     * 更新页面参数
     *
     * @param properties
     * properties:
     * page面板上报的扩展属性，目前支持的字段包括：
     * page：页面访问、自定义事件上报对应的页面标识
     * arg1，arg2，arg3：分别对应，页面访问、自定义事件上报的前三列参数
     * spm-cnt，spm-url：SPM的扩展字段，spm拼接为由|连接的四段string（例如："a.b.c.d|a1.b1.c1.d1|a2.b2.c2.d2"）
     * 注意：properties里所有的value必须为String类型值。
     */
    void updatePageProperties(Object page, Map<String, String> properties);

    /**
     * Sets the utparam string of the given page; DefaultPageTrackProvider passes it to the tracker
     * unchanged.
     */
    void updatePageUtparam(Object page, String utParam);

    /**
     * 更新下一个界面参数
     *
     * @param properties properties请参考UTAnalyticsTracker.setPageProperties接口的解释
     */
    void updateNextPageProperties(final Map<String, String> properties);
}
