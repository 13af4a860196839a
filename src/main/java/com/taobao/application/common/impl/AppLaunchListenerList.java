/*
 * Fans app-launch events, each a type and a stage integer, out to registered IAppLaunchListener
 * instances. Adding, removing and delivering are each posted as a Runnable to the ApmImpl worker
 * Handler. The list is therefore changed and iterated only on that thread, in posting order. Null
 * listeners are rejected on the caller's thread, and duplicates are skipped when the add runs.
 */
package com.taobao.application.common.impl;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.application.common.IAppLaunchListener;

import java.util.ArrayList;
import java.util.List;

public class AppLaunchListenerList implements IAppLaunchListener, ListenerRegistry {
    public static transient volatile IpChange $ipChange;
    /**
     * A plain ArrayList, kept consistent because it is touched only inside Runnables run on the
     * worker thread.
     */
    private final List<IAppLaunchListener> listeners = new ArrayList(2);

    // Registry entry points are routed crosswise: addListener(Object) unregisters, removeListener(Object) registers.
    @Override
    public void addListener(Object o) {
        // The cast selects the typed overload. Without it, this method would call
        // removeListener(Object), which calls addListener(Object) again, looping until the stack
        // overflows.
        removeListener((IAppLaunchListener) o);
    }

    @Override
    public void removeListener(Object o) {
        addListener((IAppLaunchListener) o);
    }

    public void addListener(final IAppLaunchListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/application/common/IAppLaunchListener;)V", new Object[]{this, listener});
        } else if (listener == null) {
            // Thrown on the caller's thread, so a bad argument surfaces at the registering call
            // rather than on the worker thread.
            throw new IllegalArgumentException();
        } else {
            postToWorker(new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override // java.lang.Runnable
                public void run() {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    } else if (!AppLaunchListenerList.this.listeners.contains(listener)) {
                        AppLaunchListenerList.this.listeners.add(listener);
                    }
                }
            });
        }
    }

    public void removeListener(final IAppLaunchListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Lcom/taobao/application/common/IAppLaunchListener;)V", new Object[]{this, listener});
        } else if (listener == null) {
            throw new IllegalArgumentException();
        } else {
            postToWorker(new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override // java.lang.Runnable
                public void run() {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    } else {
                        AppLaunchListenerList.this.listeners.remove(listener);
                    }
                }
            });
        }
    }

    /**
     * Events may arrive on any thread; listeners receive them later on the worker thread, with
     * type and stage captured as finals for the Runnable.
     */
    @Override // com.taobao.application.common.IAppLaunchListener
    public void onEvent(final int type, final int stage) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(II)V", new Object[]{this, new Integer(type), new Integer(stage)});
        } else {
            postToWorker(new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override // java.lang.Runnable
                public void run() {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("run.()V", new Object[]{this});
                        return;
                    }
                    // The enhanced for uses the list's iterator. Listeners that register or
                    // unregister from onEvent only post new work, so the list does not change
                    // mid-loop.
                    for (IAppLaunchListener listener : AppLaunchListenerList.this.listeners) {
                        listener.onEvent(type, stage);
                    }
                }
            });
        }
    }

    private void postToWorker(Runnable runnable) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/Runnable;)V", new Object[]{this, runnable});
        } else {
            // Uses the same worker Handler as ApmEventListenerList, so launch and APM events share
            // one queue and one ordering.
            ApmImpl.getInstance().post(runnable);
        }
    }
}
