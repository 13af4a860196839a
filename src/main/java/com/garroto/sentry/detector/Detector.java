/*
 * Shared base for detectors: it reference-counts scenes per id and runs a repeating scan loop on
 * the given Handler while any count is positive. addScene bumps a SceneCounter and, when the total
 * reaches one, posts pollTask. pollTask calls the subclass's scan and re-posts itself after
 * getPeriod(accuracy). removeScene lowers the count and removes the pending poll at zero.
 * Subclasses find registered scenes with getScene, send matches through report, and post raw
 * detections to the weakly held listener.
 */
package com.garroto.sentry.detector;

import android.content.Context;
import android.os.Handler;
import android.text.format.DateUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.garroto.sentry.DetectorObserver;
import com.garroto.sentry.Scene;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import app.core.SceneCallback;
import app.core.SentryLog;

public abstract class Detector<T extends Scene.DeviceDescription> {

    /**
     * When set, each method hands its call to ipc$dispatch and skips its body.
     */
    public transient static volatile IpChange $ipChange;

    /**
     * Reference count for one scene id: each addScene acquires and each removeScene releases, and
     * getScene shows the scene only while the count is above zero.
     */
    public final class SceneCounter {

        public transient static volatile IpChange $ipChange;

        private AtomicInteger count = new AtomicInteger(0);

        private T scene;

        private SceneCounter() {
        }

        public void release() {
            if (null != $ipChange) {
                $ipChange.ipc$dispatch("a.()V", new Object[]{this});
            } else {
                count.decrementAndGet();
            }
        }

        /**
         * Only the latest scene object is kept, so a second add under one id replaces what
         * getScene returns while raising the count to 2.
         */
        public void acquire(T scene) {
            if (null != $ipChange) {
                $ipChange.ipc$dispatch("a.(Lcom/garroto/sentry/Scene$a;)V", new Object[]{this, scene});
            } else {
                this.scene = scene;
                count.incrementAndGet();
            }
        }

        public int getCount() {
            if (null != $ipChange) {
                return ((Number)$ipChange.ipc$dispatch("b.()I", new Object[]{this})).intValue();
            } else {
                return count.get();
            }
        }
    }

    /**
     * Fixed timing that overrides the accuracy table: interval becomes the poll period and delay
     * the scan window length, both in milliseconds as postDelayed uses them.
     */
    public static final class Timing {

        public transient static volatile IpChange $ipChange;

        /**
         * 间隔时间
         */
        public long interval;

        /**
         * 延迟时间
         */
        public long delay;
    }

    private final Context context;

    private final Handler handler;

    private final SceneCallback reporter;

    /**
     * Keyed by getDeviceId; entries are never removed, so a counter at zero stays and is reused by
     * the next addScene.
     */
    private final Map<String, SceneCounter> sceneCounters = new ConcurrentHashMap<>();

    /**
     * Weakly held, so getListener returns null once the observer is collected or if none was set.
     */
    private WeakReference<DetectorObserver<T>> listener = null;

    private Timing timing;

    /**
     * Doubles the poll period in getPeriod; SonicDetector also refuses to scan while it is set.
     */
    private boolean background = false;

    /**
     * 当前探测精度
     */
    private Scene.SceneAccuracy accuracy = Scene.SceneAccuracy.SCENE_ACCURACY_LOW;

    /**
     * 构造函数
     *
     * @param context context
     */
    public Detector(Context context, SceneCallback reporter, Handler handler) {
        this.handler = handler;
        this.context = context;
        this.reporter = reporter;
    }

    public final Context getContext() {
        if (null != $ipChange) {
            return (Context)$ipChange.ipc$dispatch("e.()Landroid/content/Context;", new Object[]{this});
        } else {
            return context;
        }
    }

    public final boolean isBackground() {
        if (null != $ipChange) {
            return ((Boolean)$ipChange.ipc$dispatch("f.()Z", new Object[]{this})).booleanValue();
        } else {
            return background;
        }
    }

    public final Handler getHandler() {
        if (null != $ipChange) {
            return (Handler)$ipChange.ipc$dispatch("g.()Landroid/os/Handler;", new Object[]{this});
        } else {
            return handler;
        }
    }

    public final void report(T scene) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("c.(Lcom/garroto/sentry/Scene$a;)V", new Object[]{this, scene});
        } else {
            reporter.onScene(scene);
        }
    }

    /**
     * Poll period in milliseconds: a set Timing wins with its interval; otherwise MEDIUM gives
     * 30000, LOW 60000, FAST 12000, and any other value keeps the 30000 start.
     */
    public long getPeriod(Scene.SceneAccuracy accuracy) {
        if (null != $ipChange) {
            return ((Number)$ipChange.ipc$dispatch("b.(Lcom/garroto/sentry/Scene$SceneAccuracy;)J", new Object[]{this, accuracy})).longValue();
        } else {
            long period = 6 * DateUtils.SECOND_IN_MILLIS * 5;
            if (null != timing) {
                period = timing.interval;
            } else {
                switch (accuracy) {
                    case SCENE_ACCURACY_MEDIUM:
                        period = 6 * DateUtils.SECOND_IN_MILLIS * 5;
                        break;
                    case SCENE_ACCURACY_LOW:
                        period = 6 * DateUtils.SECOND_IN_MILLIS * 10;
                        break;
                    case SCENE_ACCURACY_FAST:
                        period = 2 * DateUtils.SECOND_IN_MILLIS * 6;
                        break;
                    default:
                        break;
                }
            }

            // Background doubles the result, e.g. LOW gives 60000 << 1 = 120000 ms; a Timing
            // interval is doubled too.
            if (isBackground()) {
                period <<= 1;
            }
            return period;
        }
    }

    public final long getEffectivePeriod() {
        if (null != $ipChange) {
            return ((Number)$ipChange.ipc$dispatch("h.()J", new Object[]{this})).longValue();
        } else {
            // Window length used by subclasses as the delay before their stop task; unlike
            // getPeriod it is not doubled in background.
            return null != timing ? timing.delay : getDefaultPeriod();
        }
    }

    public DetectorObserver<T> getListener() {
        if (null != $ipChange) {
            return (DetectorObserver<T>)$ipChange.ipc$dispatch("i.()Lcom/garroto/sentry/a;", new Object[]{this});
        } else {
            return null == this.listener ? null : this.listener.get();
        }
    }

    public abstract long getDefaultPeriod();

    public abstract void scan();

    public abstract void stop();

    public abstract DetectorType getType();

    /**
     * Runs on the handler; getPeriod is read at each re-post, so setAccuracy, setBackground and
     * setTiming take effect from the next round.
     */
    private final Runnable pollTask = new Runnable() {

        public transient static volatile IpChange $ipChange;

        @Override
        public void run() {
            if (null != $ipChange) {
                $ipChange.ipc$dispatch("run.()V", new Object[]{this});
            } else {
                // Once every count is zero the loop ends here by not re-posting.
                if (getTotalCount() > 0) {
                    scan();
                    handler.postDelayed(pollTask, getPeriod(accuracy));
                }
            }
        }
    };

    /**
     * Sums counts rather than ids, so two adds of one id count as 2.
     */
    private int getTotalCount() {
        if (null != $ipChange) {
            return ((Number)$ipChange.ipc$dispatch("j.()I", new Object[]{this})).intValue();
        } else {
            int count = 0;
            for (final String key : sceneCounters.keySet()) {
                count += sceneCounters.get(key).getCount();
            }
            return count;
        }
    }

    private void onFirstSceneAdded() {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("k.()V", new Object[]{this});
        } else {
            SentryLog.debug("Detector", "firstDeviceAdded", getType());
            // The first poll runs as soon as the handler reaches it, without waiting a period.
            handler.post(pollTask);
        }
    }

    private void onAllScenesRemoved() {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("l.()V", new Object[]{this});
        } else {
            SentryLog.debug("Detector", "deviceAllRemoved", getType());
            // Only a pending poll is removed; a window already started still ends through the
            // subclass's stop task.
            handler.removeCallbacks(pollTask);
        }
    }

    public void setListener(DetectorObserver<T> listener) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("a.(Lcom/garroto/sentry/a;)V", new Object[]{this, listener});
        } else {
            this.listener = new WeakReference<>(listener);
        }
    }

    public final void setTiming(Timing timing) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("a.(Lcom/garroto/sentry/detector/b$a;)V", new Object[]{this, timing});
        } else {
            this.timing = timing;
        }
    }

    public final void setAccuracy(Scene.SceneAccuracy accuracy) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("a.(Lcom/garroto/sentry/Scene$SceneAccuracy;)V", new Object[]{this, accuracy});
        } else {
            SentryLog.debug("Detector", "setAccuracy", accuracy, getType());
            this.accuracy = accuracy;
        }
    }

    public void setBackground(boolean background) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("a.(Z)V", new Object[]{this, new Boolean(background)});
        } else {
            this.background = background;
        }
    }

    public final T getScene(String uniqueId) {
        if (null != $ipChange) {
            return (T)$ipChange.ipc$dispatch("a.(Ljava/lang/String;)Lcom/garroto/sentry/Scene$a;", new Object[]{this, uniqueId});
        } else {
            SceneCounter counter = sceneCounters.get(uniqueId);
            return null == counter || counter.getCount() <= 0 ? null : counter.scene;
        }
    }

    public final Detector<T> addScene(T scene) {
        if (null != $ipChange) {
            return (Detector<T>)$ipChange.ipc$dispatch("a.(Lcom/garroto/sentry/Scene$a;)Lcom/garroto/sentry/detector/b;",
                new Object[]{this, scene});
        } else {
            SceneCounter counter = sceneCounters.get(scene.getDeviceId());
            if (null == counter) {
                counter = new SceneCounter();
                sceneCounters.put(scene.getDeviceId(), counter);
            }
            counter.acquire(scene);
            // Only the add that makes the total exactly 1 starts the loop, so adds for ids A then
            // B (totals 1, 2) post pollTask once.
            if (getTotalCount() == 1) {
                onFirstSceneAdded();
            }
            return this;
        }
    }

    public final Detector<T> removeScene(T scene) {
        if (null != $ipChange) {
            return (Detector<T>)$ipChange.ipc$dispatch("b.(Lcom/garroto/sentry/Scene$a;)Lcom/garroto/sentry/detector/b;",
                new Object[]{this, scene});
        } else {
            // Removing an id never added changes no counter, but the zero check still runs.
            SceneCounter counter = sceneCounters.get(scene.getDeviceId());
            if (null != counter) {
                counter.release();
            }
            if (getTotalCount() == 0) {
                onAllScenesRemoved();
            }
            return this;
        }
    }
}
