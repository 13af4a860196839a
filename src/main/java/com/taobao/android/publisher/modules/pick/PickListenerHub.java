/*
 * Keeps one process-wide registry of pick listeners, each held through a weak reference so that
 * registering does not keep a listener alive. addListener and removeListener do not change the
 * list directly. Each posts its edit to a Handler on the main looper, so edits run on the main
 * thread, in the order they were posted, after the calling method has returned. getAliveListeners
 * runs at once on the caller's thread. It returns strong references to the listeners still
 * reachable and drops cleared references from the shared list.
 */
package com.taobao.android.publisher.modules.pick;

import android.os.Handler;
import android.os.Looper;

import com.android.alibaba.ip.runtime.IpChange;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class PickListenerHub {
    /**
     * When this is non-null, each method hands its arguments to it and returns its result instead
     * of running its own body.
     */
    public static transient volatile IpChange $ipChange;


    public interface PickListener {
        void onPathsChanged(List<String> paths);
    }

    /**
     * Created on the first getInstance call and returned by every later call.
     */
    private static PickListenerHub instance;

    private PickListenerHub() {}

    public static PickListenerHub getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (PickListenerHub) ipChange.ipc$dispatch("a.()Lcom/taobao/android/publisher/modules/pick/b;", new Object[0]);
        }
        if (instance == null) {
            instance = new PickListenerHub();
        }
        return instance;
    }

    /**
     * Cleared references stay here until the next getAliveListeners call removes them; add and
     * remove both call or scan this list on the main thread.
     */
    private List<WeakReference<PickListener>> listeners = new ArrayList<>();
    /**
     * Bound to the main looper, so every posted add or remove runs on the main thread in the order
     * it was posted.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public void addListener(final PickListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/publisher/modules/pick/b$a;)V", new Object[]{this, listener});
            return;
        }
        // Because the add is posted, the listener is not yet registered when this method returns,
        // and a getAliveListeners call made right afterwards will not include it.
        mainHandler.post(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }
                // contains compares with equals, so a listener equal to one already registered is
                // not added twice; the call also prunes cleared references first.
                if (getAliveListeners().contains(listener)) {
                    return;
                }
                listeners.add(new WeakReference<>(listener));
            }
        });
    }

    public void removeListener(final PickListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("b.(Lcom/taobao/android/publisher/modules/pick/b$a;)V", new Object[]{this, listener});
            return;
        }
        mainHandler.post(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }
                // Holds the first entry whose referent is the very same object (==) as the
                // listener, or stays null when there is no match.
                WeakReference<PickListener> instanceWeakReference = null;

                for (WeakReference<PickListener> listenerWeakReference : listeners) {
                    PickListener currentListener = listenerWeakReference.get();
                    // Cleared entries are skipped here but not removed; getAliveListeners prunes
                    // them later.
                    if (currentListener == null) {
                        continue;
                    }
                    if (listener == currentListener) {
                        instanceWeakReference = listenerWeakReference;
                        break;
                    }
                }

                // Only the single matched entry is removed; an unknown listener leaves the list
                // unchanged.
                if (instanceWeakReference != null) {
                    listeners.remove(instanceWeakReference);
                }
            }
        });
    }

    /**
     * Example: with three entries of which one is cleared, this returns the two live listeners and
     * leaves the shared list with two entries; the returned list is new, so callers may iterate it
     * while edits are posted.
     */
    public List<PickListener> getAliveListeners() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (List) ipChange.ipc$dispatch("b.()Ljava/util/List;", new Object[]{this});
        }
        List<PickListener> alive = new ArrayList<>();
        List<WeakReference<PickListener>> shouldBeRemoved = new ArrayList<>();

        for (WeakReference<PickListener> listenerWeakReference : listeners) {
            PickListener pickListener = listenerWeakReference.get();
            if (pickListener != null) {
                alive.add(pickListener);
            } else {
                shouldBeRemoved.add(listenerWeakReference);
            }
        }

        // Removal waits until after the loop because removing from the list inside a for-each over
        // it would throw ConcurrentModificationException.
        listeners.removeAll(shouldBeRemoved);

        return alive;
    }
}
