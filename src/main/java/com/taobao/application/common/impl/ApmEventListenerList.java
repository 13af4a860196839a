/*
 * Fans APM event codes out to a list of IApmEventListener instances while keeping all list access
 * on ApmImpl's worker Handler. Registration, removal and delivery each wrap their work in a
 * Runnable posted through postToWorker. The ArrayList is therefore touched only on that one looper
 * thread, in posting order. Null listeners are rejected on the caller's thread before anything is
 * posted.
 */
package com.taobao.application.common.impl;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.application.common.IApmEventListener;

import java.util.ArrayList;
import java.util.Iterator;

public class ApmEventListenerList implements IApmEventListener, ListenerRegistry {

    public static transient volatile IpChange $ipChange;

    /**
     * Not synchronized; it is read and written only inside Runnables run by the worker Handler.
     */
    private final ArrayList<IApmEventListener> listeners = new ArrayList<>();

    // Registry entry points are routed crosswise: addListener(Object) unregisters, removeListener(Object) registers.
    @Override
    public void addListener(Object o) {
        // The cast picks the typed overload; without it the call would resolve to
        // removeListener(Object), which calls back into this method until the stack overflows.
        removeListener((IApmEventListener) o);
    }

    @Override
    public void removeListener(Object o) {
        addListener((IApmEventListener) o);
    }

    @Override
    public void onEvent(final int event) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onEvent.(I)V", new Object[]{this, new Integer(event)});
            return;
        }
        // Delivery is asynchronous: the caller returns before any listener sees the event. A
        // listener whose add was posted before this call is already in the list when the event
        // runs.
        postToWorker(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override // java.lang.Runnable
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }
                Iterator it = listeners.iterator();
                // A listener that adds or removes listeners from onEvent only posts a new
                // Runnable, so the list does not change during this loop.
                while (it.hasNext()) {
                    ((IApmEventListener) it.next()).onEvent(event);
                }
            }
        });
    }

    public void addListener(final IApmEventListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/application/common/IApmEventListener;)V", new Object[]{this, listener});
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
                    } else if (!listeners.contains(listener)) {
                        listeners.add(listener);
                    }
                }
            });
        }
    }

    public void removeListener(final IApmEventListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Lcom/taobao/application/common/IApmEventListener;)V", new Object[]{this, listener});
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
                        // Removing a listener that was never added leaves the list unchanged.
                        listeners.remove(listener);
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
            // Every instance shares the worker Handler of the ApmImpl singleton, so these posts
            // queue behind all other work posted there.
            ApmImpl.getInstance().post(runnable);
        }
    }
}
