/*
 * Holds the network, page and performance tracking listeners that other components read through
 * the getters. Each setter passes the listener through Preconditions.checkNotNull before storing
 * it, and returns this.
 */
package com.alibaba.android.cart.kit.track;

import android.support.annotation.NonNull;

import app.media.AbsPageTrackListener;
import app.media.AbstractTracker;
import app.media.CartEventListener;
import app.core.Preconditions;

/**
 * 承载各类打点监听器的对象。
 * 各其他组件可从这里获取到各类监听器。
 */
public class TrackListeners {

    /**
     * Stays null until setNetTrackListener is called, and the other two fields behave the same
     * way, so callers of the getters must handle null.
     */
    private AbstractTracker netListener;
    private AbsPageTrackListener pageListener;
    private CartEventListener performanceListener;

    /**
     * 获取网络打点监听器。
     */
    public AbstractTracker getNetTrackListener() {
        return netListener;
    }

    /**
     * 设置当前默认的网络打点监听器，一般用于网络打点生成。
     */
    public TrackListeners setNetTrackListener(@NonNull AbstractTracker listener) {
        Preconditions.checkNotNull(listener, "AbsNetTrackListener must not be null!");
        this.netListener = listener;

        // Returning this lets a caller chain the three setters in one expression.
        return this;
    }

    /**
     * 获取当前页面的方式统计监听器。
     */
    public AbsPageTrackListener getPageTrackListener() {
        return pageListener;
    }

    /**
     * 设置当前页面的方式统计监听器。
     */
    public TrackListeners setPageTrackListener(@NonNull AbsPageTrackListener listener) {
        Preconditions.checkNotNull(listener, "AbsPageTrackListener must not be null!");
        this.pageListener = listener;

        return this;
    }

    /**
     * 获取性能统计监听器
     */
    public CartEventListener getPerformanceTrackListener() {
        return performanceListener;
    }

    /**
     * 设置性能统计监听器
     */
    public TrackListeners setPerformanceTrackListener(@NonNull CartEventListener listener) {
        Preconditions.checkNotNull(listener, "AbsPerformanceTrackListener must not be null!");
        this.performanceListener = listener;

        return this;
    }
}
