/*
 * Keeps one PageTimeStats per page name in a process-wide instance and forwards each record call
 * to it with a `System.nanoTime` timestamp. Every record method looks up the entry or creates it,
 * so the calls can arrive in any order and none is dropped for an unknown name. recordEnd is the
 * call that produces output: `PageTimeStats.setEndTime` computes and reports the costs, then
 * zeroes the stored times, and the entry stays in the map for the next load of that page. The
 * costs only make sense when start comes before request, request before cache load, cache load
 * before render start, and request before mtop success, all before end.
 */
package com.taobao.android.cmykit.liquid;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;

/**
 * 页面耗时跟踪管理器
 *
 * 提供方便的接口来记录页面加载过程中的关键时间点，
 */
public class PageStatsManager {

    public transient static volatile IpChange $ipChange;
    /**
     * Maps a page name to its stats object. Entries are only added, so each name keeps one object
     * across repeated loads.
     */
    private HashMap<String, PageTimeStats> statsMap;

    public PageStatsManager() {
        statsMap = new HashMap<>();
    }

    /**
     * Returns the single instance held by Holder, unless `$ipChange` is set, in which case the
     * dispatch result is returned.
     */
    public static PageStatsManager getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (PageStatsManager)ipChange.ipc$dispatch("a.()Lcom/taobao/android/cmykit/liquid/c;", new Object[0]);
        }
        return Holder.instance;
    }

    /**
     * 开始记录页面启动时间
     * @param pageName 页面名称
     */
    public void recordStart(String pageName) {
        // As in every method of this class, a set `$ipChange` receives the call through
        // `ipc$dispatch` and the body is skipped.
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, pageName});
            return;
        }

        // getOrCreateStats never returns null from its own body, so this check only matters when
        // its call was dispatched.
        PageTimeStats stats = getOrCreateStats(pageName);
        if (stats != null) {
            // If recordStart is never called for a load, startTime stays 0 and the report at
            // recordEnd is sent as a refresh rather than an open.
            stats.setStartTime(currentNanoTime());
        }
    }

    /**
     * 记录请求时间
     * @param pageName 页面名称
     */
    public void recordRequest(String pageName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;)V", new Object[]{this, pageName});
            return;
        }

        PageTimeStats stats = getOrCreateStats(pageName);
        if (stats != null) {
            stats.setRequestTime(currentNanoTime());
        }
    }

    /**
     * Stamps the end time. PageTimeStats then reports every cost for this page and zeroes its
     * times, so the next load of the page starts from zero.
     */
    public void recordEnd(String pageName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("c.(Ljava/lang/String;)V", new Object[]{this, pageName});
            return;
        }

        PageTimeStats stats = getOrCreateStats(pageName);
        if (stats != null) {
            stats.setEndTime(currentNanoTime());
        }
    }

    /**
     * Stamps the mtop success time, which feeds both the request-to-mtop cost and the mtop-to-end
     * cost.
     */
    public void recordMtopSuccess(String pageName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("d.(Ljava/lang/String;)V", new Object[]{this, pageName});
            return;
        }

        PageTimeStats stats = getOrCreateStats(pageName);
        if (stats != null) {
            stats.setMtopSuccessTime(currentNanoTime());
        }
    }

    /**
     * 记录磁盘缓存加载完成
     * @param pageName 页面名称
     */
    public void recordCacheLoad(String pageName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("e.(Ljava/lang/String;)V", new Object[]{this, pageName});
            return;
        }

        PageTimeStats stats = getOrCreateStats(pageName);
        if (stats != null) {
            stats.setCacheLoadTime(currentNanoTime());
        }
    }

    /**
     * 记录开始渲染时间
     * @param pageName 页面名称
     */
    public void recordRenderStart(String pageName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("f.(Ljava/lang/String;)V", new Object[]{this, pageName});
            return;
        }

        PageTimeStats stats = getOrCreateStats(pageName);
        if (stats != null) {
            stats.setRenderStartTime(currentNanoTime());
        }
    }

    /**
     * HashMap accepts a null key, so a null pageName gets its own shared entry like any other
     * name.
     */
    private PageTimeStats getOrCreateStats(String pageName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (PageTimeStats)ipChange.ipc$dispatch("g.(Ljava/lang/String;)Lcom/taobao/android/cmykit/liquid/b;", new Object[]{this, pageName});
        }

        if (statsMap.containsKey(pageName)) {
            return statsMap.get(pageName);
        }
        PageTimeStats stats = new PageTimeStats(pageName);
        statsMap.put(pageName, stats);
        return stats;
    }

    /**
     * A nanoTime value is only meaningful as a difference, which is how PageTimeStats uses it,
     * dividing by 1,000,000 to get milliseconds.
     */
    private long currentNanoTime() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number)ipChange.ipc$dispatch("b.()J", new Object[]{this})).longValue();
        }

        return System.nanoTime();
    }

    /**
     * 内部类实现，用于延迟初始化
     */
    public static class Holder {
        public transient static volatile IpChange $ipChange;
        /**
         * Built once, when Holder is first used. The stats map behind it has no locking.
         */
        public static PageStatsManager instance = new PageStatsManager();
    }
}
