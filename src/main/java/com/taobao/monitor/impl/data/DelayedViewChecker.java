/*
 * Repeatedly measures how much of a view's content area is covered and reports the ratio to a
 * RatioCallback. start schedules the first run on the peekHandler after 50 ms, and each run
 * measures and then reposts itself every 75 ms, so the loop lasts until stop sets the stopped flag
 * and removes the pending run. The view is held only weakly; once it has been collected, the next
 * measurement calls stop itself, and stop also clears the listener through a task posted to
 * getHandler.
 */
package com.taobao.monitor.impl.data;

import android.content.res.Resources;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.monitor.impl.common.MonitorContext;

import java.lang.ref.WeakReference;

/**
 * 定时检查View的覆盖率
 */
public class DelayedViewChecker implements Collector, Runnable {

    /**
     * When set, every method below passes its arguments to this hook and returns its result
     * instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;

    // 通过弱引用修饰了用到的视图，这样就不会干扰GC了
    private final WeakReference<View> viewRef;

    private RatioCallback listener;

    /**
     * Volatile because stop can run on a different thread from the repeating run; run reads it
     * first and does not repost once it is true.
     */
    private volatile boolean stopped = false;

    public DelayedViewChecker(View view) {
        viewRef = new WeakReference<>(view);
    }

    public DelayedViewChecker setListener(RatioCallback listener) {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (DelayedViewChecker) ipChange.ipc$dispatch("a.(Lcom/taobao/monitor/impl/data/m$a;)Lcom/taobao/monitor/impl/data/m;", new Object[]{this, listener});

        } else {

            this.listener = listener;
            return this;

        }
    }

    /**
     *  start方法开启一个延迟50ms的run方法
     */
    @Override
    public void start() {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});

        } else {

            MonitorContext.getInstance().peekHandler().postDelayed(this, 50);
        }
    }

    /**
     * stop方法取消 run 方法
     */
    @Override
    public void stop() {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});

        } else {

            // The flag is set before removeCallbacks so that a run already past its check, which
            // may still repost once, returns at the check on that next pass.
            stopped = true;
            MonitorContext.getInstance().peekHandler().removeCallbacks(this);

            MonitorContext.getInstance().getHandler().post(new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {

                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("run.()V", new Object[]{this});

                    } else {

                        // Until this posted task runs, the old listener stays set, so a
                        // measurement already under way can still report one more ratio.
                        assignListener(DelayedViewChecker.this, null);

                    }
                }
            });
        }
    }

    /**
     * run 方法每75ms测量一次view的显示覆盖比例。
     */
    @Override
    public void run() {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("run.()V", new Object[]{this});

        } else {

            if (stopped) {
                return;
            }

            measureContent();
            MonitorContext.getInstance().peekHandler().postDelayed(this, 75);
        }
    }


    private void measureContent() {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("c.()V", new Object[]{this});

        } else {

            View decorView = viewRef.get();
            if (decorView == null) {
                // If decorView is null, stop running.
                this.stop();
                return;
            }

            try {
                Resources res = decorView.getResources();
                // Looks up the platform's content id at runtime; if no view with that id is found
                // under decorView, the decor view itself is measured.
                int id = res.getIdentifier("content", "id", "android");
                View contentView = decorView.findViewById(id);
                if (contentView == null) {
                    contentView = decorView;
                }
                // A zero-area view skips only this sample; run still reposts and tries again 75 ms
                // later.
                if (0 == contentView.getHeight() * contentView.getWidth()) {
                    //宽高为0时不计算
                    return;
                }
                dispatchRatio(contentView,decorView);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    private void dispatchRatio(View contentView,View decorView) {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/view/View;Landroid/view/View;)V", new Object[]{this, contentView, decorView});

        } else {

            if (listener == null) {
                return;
            }
            RatioProvider provider = new ViewCoverageCalculator(contentView,decorView);
            listener.onRatio(provider.getRatio());

        }
    }

    public interface RatioCallback {
        void onRatio(float ratio);
    }

    /**
     * Sets the field directly without consulting the hook and hands back the same callback; stop
     * uses it with null to detach the listener.
     */
    public static RatioCallback assignListener(DelayedViewChecker delayedViewChecker, RatioCallback ratioCallback) {
        delayedViewChecker.listener = ratioCallback;
        return ratioCallback;
    }
}
