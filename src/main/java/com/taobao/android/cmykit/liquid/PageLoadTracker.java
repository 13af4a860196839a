/*
 * Records page-load timing as procedure objects from `com.taobao.monitor.procedure`, through one
 * process-wide instance. startPageLoad builds a procedure for a page name, stores it in the map,
 * calls `b()` on it and stamps the start fields. markRenderStart adds a render timestamp.
 * markInteractive or markLoadError stamps the end fields and then calls `d()`. The map is keyed by
 * page name, so marks for a name that was never started are ignored, and all times come from
 * `SystemClock.uptimeMillis`.
 */
package com.taobao.android.cmykit.liquid;

import android.os.SystemClock;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.monitor.procedure.f;
import com.taobao.monitor.procedure.k;
import com.taobao.monitor.procedure.m;

import java.util.HashMap;

import app.media.TagUtils;

/**
 * 页面加载耗时跟踪器
 *
 * 提供方便的接口来记录页面加载过程中的关键时间点，
 * 自动上报到apm埋点平台
 */
public class PageLoadTracker {

    public transient static volatile IpChange $ipChange;
    /**
     * Entries are only added or replaced, never removed here, so a later mark for a finished page
     * still finds and stamps its last procedure.
     */
    private HashMap<String, f> procedures;

    public PageLoadTracker() {
        procedures = new HashMap<>();
    }

    /**
     * Returns the instance held by Holder, unless `$ipChange` is set, in which case the dispatch
     * result is returned instead.
     */
    public static PageLoadTracker getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (PageLoadTracker)ipChange.ipc$dispatch("a.()Lcom/taobao/android/cmykit/liquid/a;", new Object[0]);
        }
        return Holder.instance;
    }

    /**
     * 开始记录页面加载
     * @param pageName 页面名称
     */
    public void startPageLoad(String pageName) {
        // When `$ipChange` is set, the call and its arguments go to `ipc$dispatch` and the body
        // below is skipped. Every method in this class has the same guard.
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, pageName});
            return;
        }

        // 配置
        k configuration = new k.a()
                .b(false)
                .a(true)
                .c(true)
                .a((f) null)
                .a();
        // 创建页面加载流程
        f procedure = m.a.a(TagUtils.withPrefix("/pageLoad"), configuration);
        // The procedure is stored before any stamping so the mark methods can find it. A second
        // start for the same name replaces the earlier procedure without calling `d()` on it.
        procedures.put(pageName, procedure);
        procedure.b();

        // 当前页面启动时间
        procedure.a("procedureStartTime", SystemClock.uptimeMillis());
        // 页面名字
        procedure.a("pageName", pageName);
        // 当前页面名字
        procedure.a("currentPageName", pageName);
        // 加载类型
        procedure.a("loadType", "refresh");
        // 加载开始时间
        procedure.a("loadStartTime", SystemClock.uptimeMillis());
    }

    /**
     * 标记开始渲染的时间点
     * @param pageName 页面名称
     */
    public void markRenderStart(String pageName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;)V", new Object[]{this, pageName});
            return;
        }

        // Nothing is created for an unknown name, so markRenderStart only has an effect after
        // startPageLoad for the same name.
        if (!procedures.containsKey(pageName)) {
            return;
        }
        f procedure = procedures.get(pageName);
        // 渲染开始时间
        procedure.a("renderStartTime", SystemClock.uptimeMillis());
    }

    /**
     * 页面可交互，停止监控
     * @param pageName 页面名称
     */
    public void markInteractive(String pageName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("c.(Ljava/lang/String;)V", new Object[]{this, pageName});
            return;
        }

        if (!procedures.containsKey(pageName)) {
            return;
        }
        // interactiveTime and endProcedureTime come from two separate clock reads, so they can
        // differ slightly.
        f procedure = procedures.get(pageName);
        // 可交互时间
        procedure.a("interactiveTime", SystemClock.uptimeMillis());
        // 加载结束时间
        procedure.a("endProcedureTime", SystemClock.uptimeMillis());
        procedure.d();
    }

    /**
     * 页面加载失败，停止监控
     * @param pageName 页面名称
     */
    public void markLoadError(String pageName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("d.(Ljava/lang/String;)V", new Object[]{this, pageName});
            return;
        }

        if (!procedures.containsKey(pageName)) {
            return;
        }
        // Stamps the same fields as markInteractive plus an errorCode of 1, which is how a failed
        // load differs from a successful one in what is recorded.
        f procedure = procedures.get(pageName);
        // 可交互时间
        procedure.a("interactiveTime", SystemClock.uptimeMillis());
        // 错误码
        procedure.a("errorCode", Integer.valueOf(1));
        // 加载结束时间
        procedure.a("endProcedureTime", SystemClock.uptimeMillis());
        procedure.d();
    }

    /**
     * 内部类实现，用于延迟初始化
     */
    public static class Holder {
        public transient static volatile IpChange $ipChange;
        /**
         * The JVM runs this initializer once, on first use of Holder, so getInstance returns the
         * same object on every thread. The procedures map itself is a plain HashMap with no
         * locking.
         */
        public static PageLoadTracker instance = new PageLoadTracker();
    }
}
