/*
 * Sends one integer APM event to a list of IApmEventListener objects. Every list change and every
 * delivery runs as a task posted through ApmManager.post onto its single Apm-Sec handler thread.
 * That thread runs tasks one at a time in posting order, so these tasks use the plain ArrayList
 * from one thread only. An add posted before an event from the same thread is seen by that event's
 * delivery. The Object-typed registry methods cast and delegate to the typed addListener and
 * removeListener, which check for null on the caller's thread before posting.
 */
package com.taobao.application.common.impl;

import com.taobao.application.common.IApmEventListener;

import java.util.ArrayList;

/**
 * Apm事件回调分发器
 */

public class ApmEventDispatcher implements IApmEventListener,ListenerRegistry{
    /**
     * As in ApmConfigStore, a non-null hook sends each method here, including the run methods of
     * the anonymous tasks, to ipc$dispatch in place of its body.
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
            removeListener((IApmEventListener) listener);
        }
    }

    // 此处添加监听器
    @Override
    public void removeListener(Object listener) {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            ipChange.ipc$dispatch("b.(Ljava/lang/Object;)V", new Object[]{this, listener});
        } else {
            addListener((IApmEventListener) listener);
        }
    }

    /**
     * The list is unsynchronized. The methods of this class read or change it only inside tasks on
     * the Apm-Sec thread.
     */
    private final ArrayList<IApmEventListener> listeners = new ArrayList<>();

    /**
     * The anonymous Runnables use this static accessor to reach the private list of the dispatcher
     * that created them. It returns the live list, not a copy.
     */
    public static ArrayList getListeners(ApmEventDispatcher obj) {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            return (ArrayList) ipChange.ipc$dispatch("a.(Lcom/taobao/application/common/impl/a;)Ljava/util/ArrayList;", new Object[]{obj});
        } else {
            return obj.listeners;
        }
    }

    @Override
    public void onEvent(final int event) {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            ipChange.ipc$dispatch("onEvent.(I)V", new Object[]{this, new Integer(event)});
            return;
        }
        // Delivery is asynchronous: onEvent returns at once, and listeners are called later on the
        // Apm-Sec thread. The event value is captured as final, so each task delivers the value of
        // its own call.
        post(new Runnable() {
            public static transient volatile com.android.alibaba.ip.runtime.IpChange $ipChange;

            @Override
            public void run() {
                com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }
                // A listener that adds or removes a listener during its callback only posts a new
                // task, so the list does not change during this loop. A listener that throws stops
                // delivery of this event to the listeners after it.
                for (IApmEventListener cb : (ArrayList<IApmEventListener>) getListeners(ApmEventDispatcher.this)) {
                    cb.onEvent(event);
                }
            }
        });
    }

    public void addListener(final IApmEventListener listener) {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/application/common/IApmEventListener;)V", new Object[]{this, listener});
            return;
        }
        // Null is rejected on the caller's thread, so the IllegalArgumentException reaches the
        // caller at once instead of surfacing on the handler thread.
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
                // The contains check and the add run in one task on one thread. Adding the same
                // listener twice therefore leaves one entry, and it is called once per event.
                // contains compares with equals.
                if (!getListeners(ApmEventDispatcher.this).contains(listener)) {
                    getListeners(ApmEventDispatcher.this).add(listener);
                }
            }
        });
    }

    public void removeListener(final IApmEventListener listener) {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            ipChange.ipc$dispatch("b.(Lcom/taobao/application/common/IApmEventListener;)V", new Object[]{this, listener});
            return;
        }
        // As with adding, a null listener fails here before any task is queued.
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
                // Removing a listener that was never added does nothing. Because the list holds no
                // duplicates, one remove fully unregisters a listener.
                getListeners(ApmEventDispatcher.this).remove(listener);
            }
        });
    }

    private void post(Runnable runnable) {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/Runnable;)V", new Object[]{this, runnable});
            return;
        }
        // All tasks of this dispatcher share ApmManager's handler. Calls made from one thread
        // therefore take effect in the order they were made: an add followed by onEvent delivers
        // to the new listener.
        ApmManager.getInstance()
            .post(runnable);
    }

}
