/*
 * Holds one page's load timestamps in nanoseconds and turns them into millisecond costs that are
 * logged and sent as a custom tracking event. Every setter only stores a time except setEndTime,
 * which also calls reportCosts. reportCosts chooses an open report or a refresh report by whether
 * startTime is non-zero, then resets all times to zero so the same object can serve the next load.
 * pageNameMap, filled by the first constructor call, translates internal page names into the names
 * sent with the event.
 */
package com.taobao.android.cmykit.liquid;

import android.text.TextUtils;
import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.AppConfig;
import com.taobao.homeai.utils.TrackingUtils;

import java.util.HashMap;

/**
 * 页面加载时长埋点
 * 指标：
 *  1. 点击到页面渲染的整体时长（从点击页面开始到渲染结束）
 *  2. mtop请求总时长
 */
public class PageTimeStats {

    public transient static volatile IpChange $ipChange;
    /**
     * Static and shared by all instances. It is filled lazily in the constructor with no locking,
     * and a name missing from it is sent unchanged.
     */
    public static HashMap<String, String> pageNameMap;
    public static final String TAG = "LiquidStat";

    private long startTime;
    private long requestTime;
    private long mtopSuccessTime;
    private long cacheStartTime;
    private long cacheLoadTime;
    private long renderStartTime;
    private long endTime;
    private String pageName;

    public PageTimeStats(String pageName) {
        this.pageName = pageName;
        // Only the first instance fills the map; later instances find it non-null and skip this
        // block.
        if (pageNameMap == null) {
            pageNameMap = new HashMap<>();
            pageNameMap.put("message_tab", "Page_iHomeAPP_Message");
            pageNameMap.put("2020031300", "Page_iHomeAPP_MyHome");
            pageNameMap.put("homeRecFeeds", "Page_iHomeAPP_Home");
            pageNameMap.put("discovery", "Page_iHomeAPP_grouptab");
            pageNameMap.put("homeFollowFeed", "Page_iHomeAPP_Home_Follow");
            pageNameMap.put("topicHead", "Page_iHomeAPP_GroupTopic_Head"); // Tab header请求
            pageNameMap.put("topicFeeds", "Page_iHomeAPP_GroupTopic_Feeds"); // feeds列表请求
            pageNameMap.put("tagHeader", "Page_iHomeAPP_Label_Head");
            pageNameMap.put("tagFeeds", "Page_iHomeAPP_Label_Feeds");
            pageNameMap.put("searchFeeds", "Page_iHomeAPP_SearchResult");
            pageNameMap.put("2020032300", "Page_iHomeAPP_Detail_UGCFeeds");
            pageNameMap.put("groupAll", "Page_iHomeAPP_Group_Feeds");
            pageNameMap.put("groupHeader", "Page_iHomeAPP_Group_Head");
            pageNameMap.put("groupRecmend", "Page_iHomeAPP_Group_Rec");
        }
    }

    /**
     * 页面打开的起始时间
     */
    public void setStartTime(long startTime) {
        // As in every method of this class, a set `$ipChange` receives the call through
        // `ipc$dispatch` and the body is skipped.
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(J)V", new Object[]{this, Long.valueOf(startTime)});
            return;
        }

        this.startTime = startTime;
    }

    /**
     * 各个get请求的发起时间
     */
    public void setRequestTime(long requestTime) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("b.(J)V", new Object[]{this, Long.valueOf(requestTime)});
            return;
        }

        this.requestTime = requestTime;
    }

    /**
     * 页面渲染完成
     */
    public void setEndTime(long endTime) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("c.(J)V", new Object[]{this, Long.valueOf(endTime)});
            return;
        }

        // The report is built as soon as the end time is stored, so every other stamp for this
        // load has to be set before recordEnd.
        this.endTime = endTime;
        reportCosts();
    }

    /**
     * mtop请求成功
     */
    public void setMtopSuccessTime(long mtopSuccessTime) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("d.(J)V", new Object[]{this, Long.valueOf(mtopSuccessTime)});
            return;
        }

        this.mtopSuccessTime = mtopSuccessTime;
    }

    /**
     * 渲染开始时间
     */
    public void setRenderStartTime(long renderStartTime) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("e.(J)V", new Object[]{this, Long.valueOf(renderStartTime)});
            return;
        }

        this.renderStartTime = renderStartTime;
    }

    public void setCacheLoadTime(long cacheLoadTime) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("f.(J)V", new Object[]{this, Long.valueOf(cacheLoadTime)});
            return;
        }

        this.cacheLoadTime = cacheLoadTime;
    }

    /**
     * 计算并上报耗时
     */
    public void reportCosts() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }

        // Example: startTime 1,000,000,000 ns and endTime 1,350,000,000 ns give 350,000,000 /
        // 1,000,000 = 350 ms. Integer division drops any remainder under a millisecond.
        long timeCost = (endTime - startTime) / 1000000; // 页面整体加载时间
        long refreshCost = (endTime - requestTime) / 1000000; // 页面刷新时间（请求发起到页面上屏）
        long createToRequestCost = (requestTime - startTime) / 1000000; // 页面创建到请求开始
        // Each cost assumes its later stamp was recorded after its earlier one. A stamp still at 0
        // gives an unrelated value; for example, a cacheLoadTime of 0 makes this cost equal minus
        // requestTime in milliseconds.
        long requestToCacheCost = (cacheLoadTime - requestTime) / 1000000; // 请求到磁盘缓存加载
        long cache2RenderCost = (renderStartTime - cacheLoadTime) / 1000000; // 磁盘缓存到渲染开始
        long requestToMtopCost = (mtopSuccessTime - requestTime) / 1000000; // 请求开始到mtop接口成功回调
        long mtop2RenderCost = (endTime - mtopSuccessTime)/ 1000000; // mtop接口成功回调到渲染结束

        HashMap<String,String> map = new HashMap<>();
        // 打开
        if (startTime != 0) {
            // A non-zero startTime means setStartTime ran since the last reset, so the whole span
            // and the create-to-request step are reported. This goes to the log at error level
            // whether or not reporting is disabled.
            Log.e(TAG, "[" + pageName +"]页面打开性能整体: " + timeCost + ", create到请求=" + createToRequestCost
                    + ", 请求到缓存=" + requestToCacheCost + ", 缓存到渲染=" + cache2RenderCost
                    + ", 请求到mtop成功=" + requestToMtopCost + ", mtop成功到渲染=" + mtop2RenderCost);
            map.put("type", "open");
            map.put("time", String.valueOf(timeCost));
            map.put("requestStartTime", String.valueOf(createToRequestCost));
            map.put("loadCacheTime", String.valueOf(requestToCacheCost));
            map.put("cache2RenderTime", String.valueOf(cache2RenderCost));
            map.put("requestTime", String.valueOf(requestToMtopCost));
            map.put("mtop2RenderTime", String.valueOf(mtop2RenderCost));
        }
        // 刷新
        else {
            Log.e(TAG, "[" + pageName +"]页面刷新性能整体: " + refreshCost + ", 请求到缓存=" + requestToCacheCost
                    + ", 缓存到渲染=" + cache2RenderCost + ", 请求到mtop成功=" + requestToMtopCost
                    + ", mtop成功到渲染=" + mtop2RenderCost);
            // A refresh leaves out `time` and `requestStartTime` and sends the request-to-end span
            // as `pageRefreshTime` instead.
            map.put("type", "refresh");
            map.put("pageRefreshTime", String.valueOf(refreshCost));
            map.put("loadCacheTime", String.valueOf(requestToCacheCost));
            map.put("cache2RenderTime", String.valueOf(cache2RenderCost));
            map.put("requestTime", String.valueOf(requestToMtopCost));
            map.put("mtop2RenderTime", String.valueOf(mtop2RenderCost));
        }
        // When `AppConfig.reportDisabled` is set, only the log line is written, and reset below
        // still runs.
        if (!AppConfig.reportDisabled) {
            // For example, `message_tab` is sent as `Page_iHomeAPP_Message`, while a name with no
            // entry gives null, which TextUtils.isEmpty treats as empty, so the raw pageName is
            // sent.
            String trackPageName = pageNameMap.get(pageName);
            TrackingUtils.trackCustomEvent("Page_iHome_PageCostTime", TextUtils.isEmpty(trackPageName) ? pageName : trackPageName, map);
        }
        // Resetting stops the next setEndTime from reusing this load's stamps. Because startTime
        // also returns to 0, the next report is a refresh unless setStartTime runs again.
        reset();
    }

    /**
     * Zeroes every timestamp, including cacheStartTime, but keeps pageName so the object keeps
     * serving the same page.
     */
    private void reset() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
            return;
        }

        startTime = 0;
        requestTime = 0;
        endTime = 0;
        mtopSuccessTime = 0;
        cacheStartTime = 0;
        renderStartTime = 0;
        cacheLoadTime = 0;
    }


}
