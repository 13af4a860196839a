/*
 * Routes activity lifecycle callbacks to one page observer at a time, using two counters to track
 * how many activities exist and how many are started. When createdCount is zero, the first new
 * activity picks an observer by its class name. A later activity created while none is started
 * gets a background observer. Otherwise the current observer keeps receiving events. When an
 * observer reports completion, onCompleted clears delegate, and events are dropped until a new
 * observer is chosen.
 */
package app.media;

import android.app.Activity;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.monitor.impl.trace.c;

import java.util.Map;

/**
 * Also acts as the completion listener, so each selected observer can clear delegate when it
 * finishes.
 */
public class FlowLifecycleTracker implements c.a_2, Completable.OnCompletedListener {
    public static transient volatile IpChange $ipChange;

    // 当前页面正在执行的处理类
    private BasePageObserver delegate = null;
    /**
     * Raised in a(Activity, Map, long) and lowered in e, so it is zero only when no tracked
     * activity remains.
     */
    private int createdCount = 0;
    private int startedCount = 0;
    /**
     * Becomes true when startedCount goes from 0 to 1 in a(Activity, long), and false when d
     * brings it back to 0.
     */
    private boolean inForeground = false;
    private final DelegateFactory delegateFactory = new DelegateFactory();

    @Override
    public void a(final Activity activity, final Map<String, Object> map, final long timestamp2) {
        // When $ipChange is set, every method forwards its arguments to ipc$dispatch and skips its
        // own logic; the same pattern repeats below.
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/app/Activity;Ljava/util/Map;J)V", new Object[]{this, activity, map, new Long(timestamp2)});
            return;
        }

        // Example: the first activity arrives with createdCount 0 and selects an observer; a
        // second one arrives while inForeground is true and keeps the existing delegate, which may
        // already be null.
        if (createdCount == 0) {
            delegate = selectDelegate(activity);
            if (delegate != null) {
                // Registering here lets onCompleted clear delegate later.
                delegate.setCompletedListener(this);
            }
        } else if (!inForeground){
            // 应用不在前台时创建页面
            delegate = delegateFactory.backgroundObserver();
            if (delegate != null) {
                delegate.setCompletedListener(this);
            }
        }

        if (delegate != null) {
            delegate.a(activity, map, timestamp2);
        }
        // Incremented after forwarding, so the check above sees the count from before this
        // activity.
        createdCount++;
    }

    @Override
    public void a(final Activity activity, final long timestamp2) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/app/Activity;J)V", new Object[]{this, activity, new Long(timestamp2)});
            return;
        }
        startedCount++;
        if (startedCount == 1) {
            inForeground = true;
        }
        if (delegate != null) {
            delegate.a(activity, timestamp2);
        }
    }

    @Override
    public void b(final Activity activity, final long timestamp2) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Landroid/app/Activity;J)V", new Object[]{this, activity, new Long(timestamp2)});
            return;
        }
        if (delegate != null) {
            delegate.b(activity, timestamp2);
        }
    }

    @Override
    public void c(final Activity activity, final long timestamp2) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c.(Landroid/app/Activity;J)V", new Object[]{this, activity, new Long(timestamp2)});
            return;
        }
        if (delegate != null) {
            delegate.c(activity, timestamp2);
        }
    }

    @Override
    public void d(final Activity activity, final long timestamp2) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d.(Landroid/app/Activity;J)V", new Object[]{this, activity, new Long(timestamp2)});
            return;
        }
        startedCount--;

        if (startedCount == 0) {
            inForeground = false;
        }
        if (delegate != null) {
            delegate.d(activity, timestamp2);
        }
    }

    @Override
    public void e(final Activity activity, final long timestamp2) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e.(Landroid/app/Activity;J)V", new Object[]{this, activity, new Long(timestamp2)});
            return;
        }
        if (delegate != null) {
            delegate.e(activity, timestamp2);
        }
        // Decremented after forwarding, so the observer still receives the final event for this
        // activity.
        createdCount--;
    }

    /**
     * 根据activity类名选择对应的处理类
     * @return 具体activity对应的处理类，若匹配不到则使用默认处理类
     */
    private BasePageObserver selectDelegate(final Activity activity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (BasePageObserver) ipChange.ipc$dispatch("a.(Landroid/app/Activity;)Ltb/edo;", new Object[]{this, activity});
        }

        // Requires an exact simple-name match, so a subclass with a different name gets the
        // default observer.
        return "TbFlowInActivity".equals(activity.getClass().getSimpleName()) ? delegateFactory.flowInObserver()
                                                                              : delegateFactory.defaultObserver();
    }

    @Override
    public void onCompleted(Completable completable) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ltb/ede;)V", new Object[]{this, completable});
            return;
        }

        // After this, callbacks do nothing until a new observer is selected on a later creation.
        delegate = null;
    }
}
