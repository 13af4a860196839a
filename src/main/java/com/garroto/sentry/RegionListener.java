/*
 * Receives region and scene transitions and replays them on a Handler supplied by the caller. The
 * notify methods post Runnables to that Handler. Three of them call onSceneEvent, onRegionChanged
 * or onSceneChanged when the runnable runs, so subclasses see these events on the Handler's thread
 * in posting order. An atomic count tracks how many users hold the listener, and acquire and
 * release are meant to be paired. Each method defers to the static $ipChange hook when it is set.
 */
package com.garroto.sentry;

import android.os.Handler;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class RegionListener {
    public static transient volatile IpChange $ipChange;
    /**
     * Starts at 0. Only a decrement that lands exactly on 0 clears the handler. A release without
     * an earlier acquire takes the count to -1, after which a later acquire/release pair ends at
     * -1 and does not clear.
     */
    private AtomicInteger activeCount;
    private Handler handler;

    public abstract void onRegionChanged(Region region);

    public abstract void onSceneChanged(Region region, Scene scene);

    public abstract void onSceneEvent(Region region, Scene scene, String str);

    /**
     * handler is used without a null check by every notify method and by release.
     */
    public RegionListener(Handler handler) {
        AtomicInteger atomicInteger = new AtomicInteger(0);
        this.activeCount = atomicInteger;
        this.handler = handler;
    }

    public void acquire() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
        } else {
            this.activeCount.incrementAndGet();
        }
    }

    // Drops pending callbacks once the last region using this listener is released.
    public void release() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
        } else if (this.activeCount.decrementAndGet() == 0) {
            // A null token removes every pending runnable and message on this Handler, including
            // ones this listener did not post, so queued region and scene events are never
            // delivered.
            this.handler.removeCallbacksAndMessages(null);
        }
    }

    public void notifyRegionEntered(final Region region) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Lcom/garroto/sentry/Region;)V", new Object[]{this, region});
        } else {
            this.handler.post(new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 != null) {
                        ipChange2.ipc$dispatch("run.()V", new Object[]{this});
                    }
                }
            });
        }
    }

    /**
     * The post returns at once, and the callback runs later on the handler's thread.
     */
    public void notifySceneEntered(final Region region, final Scene scene) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Lcom/garroto/sentry/Region;Lcom/garroto/sentry/Scene;)V", new Object[]{this, region, scene});
        } else {
            this.handler.post(new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 != null) {
                        ipChange2.ipc$dispatch("run.()V", new Object[]{this});
                    } else {
                        // Scene entry is reported through onSceneEvent with a null third argument,
                        // not through onSceneChanged.
                        RegionListener.this.onSceneEvent(region, scene, null);
                    }
                }
            });
        }
    }

    public void notifyRegionExited(final Region region) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("c.(Lcom/garroto/sentry/Region;)V", new Object[]{this, region});
        } else {
            this.handler.post(new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 != null) {
                        ipChange2.ipc$dispatch("run.()V", new Object[]{this});
                    } else {
                        // Region exit is delivered as onRegionChanged.
                        RegionListener.this.onRegionChanged(region);
                    }
                }
            });
        }
    }

    public void notifySceneExited(final Region region, final Scene scene) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("c.(Lcom/garroto/sentry/Region;Lcom/garroto/sentry/Scene;)V", new Object[]{this, region, scene});
        } else {
            this.handler.post(new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 != null) {
                        ipChange2.ipc$dispatch("run.()V", new Object[]{this});
                    } else {
                        // Scene exit is delivered as onSceneChanged.
                        RegionListener.this.onSceneChanged(region, scene);
                    }
                }
            });
        }
    }
}
