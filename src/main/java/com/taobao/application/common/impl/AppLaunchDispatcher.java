/*
 * Sends app-launch events, each a technicPoint and flag pair, to registered IAppLaunchListener
 * objects. Registration, removal and delivery are all posted through ApmManager.post. They run one
 * after another on the Apm-Sec handler thread in the order requested, and these tasks are the only
 * places that touch the list. Null listeners are rejected on the caller's thread before anything
 * is posted. The Object-typed registry methods only cast and delegate to the typed ones.
 */
package com.taobao.application.common.impl;

import com.taobao.application.common.IAppLaunchListener;

import java.util.ArrayList;
import java.util.List;

/**
 * App启动回调分发器
 */

public class AppLaunchDispatcher implements IAppLaunchListener,ListenerRegistry{
    /**
     * A non-null hook sends each method here, including the run methods of the anonymous tasks, to
     * ipc$dispatch instead of its body.
     */
    public static transient volatile com.android.alibaba.ip.runtime.IpChange $ipChange;

    // 此处移除监听器
    @Override
    public void addListener(Object listener) {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/Object;)V", new Object[]{this, listener});
        } else {
            // As in ListenerRegistry, addListener(Object) removes and removeListener(Object) adds. A
            // non-listener argument fails the cast with ClassCastException on the caller's thread.
            removeListener((IAppLaunchListener) listener);
        }
    }

    // 此处添加监听器
    @Override
    public void removeListener(Object listener) {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            ipChange.ipc$dispatch("b.(Ljava/lang/Object;)V", new Object[]{this, listener});
        } else {
            addListener((IAppLaunchListener) listener);
        }
    }

    /**
     * The list starts with capacity 2 and grows as needed. It is unsynchronized; this class reads
     * and changes it only inside posted tasks.
     */
    private final List<IAppLaunchListener> listeners = new ArrayList<>(2);

    /**
     * This returns the live list, not a copy, so the anonymous tasks below can reach the private
     * field of the dispatcher that created them.
     */
    public static List getListeners(AppLaunchDispatcher obj) {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            return (List) ipChange.ipc$dispatch("a.(Lcom/taobao/application/common/impl/c;)Ljava/util/List;", new Object[]{obj});
        } else {
            return obj.listeners;
        }
    }

    public void addListener(final IAppLaunchListener listener) {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/application/common/IAppLaunchListener;)V", new Object[]{this, listener});
            return;
        }
        // This throws on the caller's thread. ApmManager.addAppLaunchListener leads here, so a
        // null passed there fails immediately.
        if (listener == null) {
            throw new IllegalArgumentException();
        }
        post(new Runnable() {
            public static transient volatile com.android.alibaba.ip.runtime.IpChange $ipChange;

            @Override
            public void run() {
                com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }
                // contains and add run in the same task on one thread, so no other posted change
                // can come between them. Each listener is kept once, as compared by equals.
                if (!getListeners(AppLaunchDispatcher.this).contains(listener)) {
                    getListeners(AppLaunchDispatcher.this).add(listener);
                }
            }
        });
    }

    public void removeListener(final IAppLaunchListener listener) {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            ipChange.ipc$dispatch("b.(Lcom/taobao/application/common/IAppLaunchListener;)V", new Object[]{this, listener});
            return;
        }
        // Null is rejected before posting, just as it is in addListener.
        if (listener == null) {
            throw new IllegalArgumentException();
        }
        post(new Runnable() {
            public static transient volatile com.android.alibaba.ip.runtime.IpChange $ipChange;

            @Override
            public void run() {
                com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }
                // This removes the first entry equal to the listener. It does nothing if the
                // listener is absent.
                getListeners(AppLaunchDispatcher.this).remove(listener);
            }
        });
    }

    @Override
    public void onEvent(final int technicPoint, final int flag) {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            ipChange.ipc$dispatch("a.(II)V", new Object[]{this, new Integer(technicPoint), new Integer(flag)});
            return;
        }
        // onEvent returns before any listener runs, and both ints are captured as final for the
        // task. For example, onEvent(3, 1) called after addListener(x) on the same thread reaches
        // x. Called before it, the event does not reach x.
        post(new Runnable() {
            public static transient volatile com.android.alibaba.ip.runtime.IpChange $ipChange;

            @Override
            public void run() {
                com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }
                // Listeners are called in registration order. An exception from one of them skips
                // the remaining listeners for this event.
                for (IAppLaunchListener cb : (List<IAppLaunchListener>) getListeners(AppLaunchDispatcher.this)) {
                    cb.onEvent(technicPoint, flag);
                }
            }
        });
    }

    private void post(Runnable runnable) {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/Runnable;)V", new Object[]{this, runnable});
            return;
        }
        // This dispatcher shares the manager's handler with ApmEventDispatcher, so tasks from both
        // dispatchers take turns in one queue.
        ApmManager.getInstance()
            .post(runnable);
    }

}
