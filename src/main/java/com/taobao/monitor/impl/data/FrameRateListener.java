/*
 * Samples frame pacing from draw callbacks during the first 2000 ms after construction. Each draw
 * less than 200 ms after the previous one adds its interval to a window and counts as a frame, and
 * also as a slow frame when the interval is over 32 ms. Once the window passes 1000 ms, the frame
 * count (capped at 60) and the slow count go to the dispatcher registered as
 * ACTIVITY_FPS_DISPATCHER, and all three counters reset.
 */
package com.taobao.monitor.impl.data;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.ViewTreeObserver;

import com.android.alibaba.ip.runtime.IpChange;

import app.core.ClockUtils;

import com.taobao.monitor.impl.trace.Listenable;
import com.taobao.monitor.impl.trace.TabSelectionTrace;
import com.taobao.monitor.impl.trace.TraceRegistry;

/**
 * 帧率监听器，每累计超过1000ms的帧后，通过 {@link TabSelectionTrace} 分发帧数和慢帧数
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class FrameRateListener implements ViewTreeObserver.OnDrawListener {
    public static transient volatile IpChange $ipChange;

    private long lastFrameTime = ClockUtils.getUptime();
    private long startTime = ClockUtils.getUptime();
    private long accumulatedTime = 0;
    // 小于30帧视为卡顿
    private int slowFrameCount = 0;
    private int frameCount = 0;

    private TabSelectionTrace dispatcher;

    public FrameRateListener() {
        // dispatcher stays null if nothing registered under that name is a TabSelectionTrace.
        Listenable listenable = TraceRegistry.get("ACTIVITY_FPS_DISPATCHER");
        if (listenable instanceof TabSelectionTrace) {
            dispatcher = (TabSelectionTrace) listenable;
        }
    }


    @Override
    public void onDraw() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onDraw.()V", new Object[]{this});

        } else {


            long time = ClockUtils.getUptime();

            // 只统计startTime之后2000ms内的帧
            if (time - startTime <= 2000) {
                long interval = time - lastFrameTime;

                // >= 200ms 的帧，不做fps的统计
                if (interval < 200) {

                    accumulatedTime += interval;

                    frameCount++;

                    if (interval > 32) {
                        slowFrameCount++;
                    }

                    // 累计超过1000ms时分发fps数据
                    if (accumulatedTime > 1000) {
                        // Example: 31 draws 33 ms apart give 1023 ms, passing 1000 on the 31st
                        // draw, so 31 frames and 31 slow frames are sent.
                        if (frameCount > 60) {
                            frameCount = 60;
                        }

                        if (!TraceRegistry.isNullTrace(dispatcher)) {
                            dispatcher.dispatchTabSelected(frameCount);
                            dispatcher.dispatchTabUnselected(slowFrameCount);
                        }

                        accumulatedTime = 0;
                        frameCount = 0;
                        slowFrameCount = 0;
                    }
                }
                // Updated even after a skipped long gap, so the next interval is measured from
                // this draw; draws past the 2000 ms window update nothing.
                lastFrameTime = time;
            }


        }
    }

}
