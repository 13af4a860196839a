/*
 * Keeps one page-launch tracker at a time and forwards activity lifecycle callbacks to it. The
 * data callback counts live activities and picks the tracker. It picks a launch tracker when none
 * are alive, or a background-launch tracker when activities exist but none are started. The start
 * and stop callbacks keep a started count that drives inForeground, and destroy lowers the live
 * count. When the tracker reports completion, onCompleted drops it, so callbacks are not forwarded
 * until the data callback picks another.
 */
package app.core;

import android.app.Activity;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.Map;

public class PageLifecycleTracker implements com.taobao.monitor.impl.trace.c.a, Completable.Listener {
    /**
     * When non-null, every method hands its arguments to ipc$dispatch and returns without running
     * its own logic.
     */
    public static transient volatile IpChange $ipChange;
    private BaseBrowserListener currentTracker = null;

    // 尚未销毁的 Activity 数量
    private int activityCount = 0;

    // 已启动且未停止的 Activity 数量
    private int visibleCount = 0;

    /**
     * Set only when visibleCount goes from 0 to 1, and cleared only when it drops back to 0.
     */
    private boolean inForeground = false;

    private final FlowTrackerFactory trackerFactory = new FlowTrackerFactory();

    @Override
    public void a(Activity activity, Map<String, Object> map, long time) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/app/Activity;Ljava/util/Map;J)V",
                    new Object[]{this, activity, map, new Long(time)});
            return;
        } else {
            // With count 0 a launch tracker is made. With count 2 and inForeground false a
            // background tracker replaces the current one. With count 2 while in foreground the
            // current tracker is kept, even if completion already set it to null.
            if (activityCount == 0) {
                // 没有存活页面时，创建新的追踪对象并注册完成回调
                currentTracker = resolvePage(activity);
                if (currentTracker != null) {
                    // Registering this lets the tracker's completion reach onCompleted, which
                    // clears the field.
                    currentTracker.setListener(this);
                }
            } else if (inForeground == false) {
                // 已有页面时，应用从后台回到前台
                currentTracker = trackerFactory.createBackgroundLaunchTracker();
                if (currentTracker != null) {
                    currentTracker.setListener(this);
                }
            }

            if (currentTracker != null) {
                currentTracker.onActivityData(activity, map, time);
            }
            // Incremented after the check, so the branch above sees the count from before this
            // activity.
            activityCount++;
        }

    }

    @Override
    public void a(Activity activity, long time) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/app/Activity;J)V",
                    new Object[]{this, activity, new Long(time)});
            return;
        } else {
            visibleCount++;
            // A second start at count 2 leaves the flag as it is.
            if (visibleCount == 1)
                inForeground = true;

            if (currentTracker != null) {
                currentTracker.onActivityStart(activity, time);
            }
        }

    }

    @Override
    public void b(Activity activity, long time) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Landroid/app/Activity;J)V",
                    new Object[]{this, activity, new Long(time)});
            return;
        } else {
            if (currentTracker != null) {
                currentTracker.onActivityResume(activity, time);
            }
        }

    }

    @Override
    public void c(Activity activity, long time) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("c.(Landroid/app/Activity;J)V",
                    new Object[]{this, activity, new Long(time)});
            return;
        } else {
            if (currentTracker != null) {
                currentTracker.onActivityPause(activity, time);
            }
        }

    }

    @Override
    public void d(Activity activity, long time) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("d.(Landroid/app/Activity;J)V",
                    new Object[]{this, activity, new Long(time)});
            return;
        } else {
            // Pre-decrement: stopping the last started activity (1 to 0) clears the flag, so the
            // next data callback with live activities builds a background tracker.
            if (--visibleCount == 0)
                inForeground = false;

            if (currentTracker != null) {
                currentTracker.onActivityStop(activity, time);
            }
        }

    }

    @Override
    public void e(Activity activity, long time) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("e.(Landroid/app/Activity;J)V",
                    new Object[]{this, activity, new Long(time)});
            return;
        } else {
            if (currentTracker != null) {
                currentTracker.onActivityDestroy(activity, time);
            }
            // Lowered after forwarding, so the tracker still sees this destroy. At 0, the next
            // data callback starts a fresh launch tracker.
            --activityCount;
        }

    }

    private BaseBrowserListener resolvePage(Activity activity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (BaseBrowserListener) ipChange.ipc$dispatch(
                    "a.(Landroid/app/Activity;)Ltb/cvz;",
                    new Object[]{this, activity});
        } else {
            BaseBrowserListener tracker;
            // Exact simple-name match, so a subclass with another name gets the plain launch
            // tracker.
            if ("TbFlowInActivity".equals(activity.getClass().getSimpleName())) {
                tracker = trackerFactory.createFlowInLaunchTracker();
            } else {
                tracker = trackerFactory.createLaunchTracker();
            }

            return tracker;
        }
    }

    @Override
    public void onCompleted(Completable tracker) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ltb/cvp;)V", new Object[]{this, tracker});
            return;
        } else {
            // Later callbacks are ignored until the data callback assigns a new tracker.
            currentTracker = null;
        }

    }

}
