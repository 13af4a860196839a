/*
 * Gives a view a weight from 0 to 100 that reaches 100 only after the progress reported by
 * getProgress2 has reached 100 and then stayed there long enough. The view is identified by its
 * hashCode. Seeing a new hash resets all state and returns 0. Each later call posts a getProgress2
 * poll to the main thread and returns the value from an earlier poll, so results lag by at least
 * one call. Fields are read and written under the instance lock, because polls run on the main
 * thread while getWeight may be called from elsewhere.
 */
package com.taobao.monitor.impl.data;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;

import app.core.ApmLogger;
import app.core.ClockUtils;

/**
 * an base class to detect view is stable or not
 */
public abstract class ViewStabilityDetector implements ViewFilter {

    public static transient volatile IpChange $ipChange;

    /**
     * The last progress from getProgress2, where 100 is treated as stable; it is reset to 0 on a
     * new view or a failed poll.
     */
    private int stableCount = 0;

    private int viewHash = 0;

    private long startTime;
    /**
     * The uptime at which progress last reached 100; 0 means it has not reached 100 since the
     * current view was first seen.
     */
    private long lastChangeTime;

    @Override
    public int getWeight(View view) {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("c.(Landroid/view/View;)I", new Object[]{this, view})).intValue();
        }

        if (view.hashCode() != viewHash) {
            // 新的view
            synchronized (this) {
                viewHash = view.hashCode();
                stableCount = 0;
                startTime = ClockUtils.getUptime();
                lastChangeTime = 0;
            }
            // The first call for a view only starts tracking; it posts no poll, so progress first
            // updates on the second call.
            return 0;
        } else if (stableCount != 100) {
            // 发现view不稳定的话,子类优先实现方法也是异步处理
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("run.()V", new Object[]{this});
                        return;
                    }

                    synchronized (ViewStabilityDetector.this) {
                    // A poll posted for an earlier view is dropped, so it cannot overwrite state
                    // reset for the new one.
                    if (view.hashCode() != viewHash) {
                        // The view has changed since this was posted; its state was reset.
                        return;
                    }
                    try {
                        // Each poll that returns 100 moves lastChangeTime forward, so the waiting
                        // period below restarts from the latest such poll.
                        stableCount = getProgress2(view);
                        if (stableCount == 100) {
                            lastChangeTime = ClockUtils.getUptime();
                        }
                    } catch (Exception e) {
                        // If ApmLogger.rethrowIfEnabled returns normally, progress goes back to 0.
                        ApmLogger.rethrowIfEnabled(e);
                        stableCount = 0;
                    }
                    }
                }
            });
        }

        long currentTime = ClockUtils.getUptime();

        // 上一次变化了，并且距离上次变化时间大于自身进度条耗时的1.5倍，这里先假定线性，需要考虑如果是加载更多这种进度条之前就很大情况
        synchronized (this) {
        // The wait scales with the load time. If tracking started at 1000 and progress reached 100
        // at 3000, the weight is 100 only after 6000 (3000 + 1.5 × 2000). Before that it is 99, or
        // -1 while progress is still 0.
        if (lastChangeTime != 0 && currentTime - lastChangeTime > 1.5 * (lastChangeTime - startTime)) {
            return stableCount;
        } else {
            return stableCount - 1;
        }
        }
    }

    /**
     * Runs on the main thread. Only a return of exactly 100 starts the stability timer in
     * getWeight.
     */
    public abstract int getProgress2(View view);

}
