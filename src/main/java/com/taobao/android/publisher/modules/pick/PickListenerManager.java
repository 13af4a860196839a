/*
 * Keeps one process-wide list of PickListener callbacks for pick results and cancellation.
 * addListener registers at once. removeListener only marks the listener in pendingRemovals and
 * posts the real removal to the main looper, so a listener re-added before that post runs is kept.
 * getListeners hands out the list itself, so callers who change it change the registrations.
 */
package com.taobao.android.publisher.modules.pick;

import android.os.Handler;
import android.os.Looper;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PickListenerManager {

    public static transient volatile IpChange $ipChange;

    /**
     * Bound to the main looper when the instance is built, so posted removals run on the main
     * thread whichever thread calls removeListener.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public static List getListeners(PickListenerManager _this) {
        return _this.listeners;
    }

    public interface PickListener{
        void onPickResult(List<String> pickedPhotoPaths);
        void onPickCancel();
    }

    private List<PickListener> listeners;
    /**
     * A set, so repeated removals of one listener leave a single mark. Remove, remove, add leaves
     * nothing marked, and both posted runnables then find nothing to remove.
     */
    private Set<PickListener> pendingRemovals = new HashSet<>();
    private static PickListenerManager instance;

    private PickListenerManager() {
        listeners=new ArrayList<>();
    }

    public static PickListenerManager getInstance(){
        IpChange change = $ipChange;
        if (change != null) {
            return (PickListenerManager) change.ipc$dispatch("a.()Lcom/taobao/android/publisher/modules/pick/d;", new Object[0]);
        }
        // Created lazily on the first call and reused after that.
        if(null == instance){
            instance = new PickListenerManager();
        }
        return instance;
    }


    public void addListener(PickListener listener) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(Lcom/taobao/android/publisher/modules/pick/d$a;)V", new Object[]{this, listener});
            return;
        }
        // Clearing the mark first turns any removal still waiting on the handler into a no-op; the
        // contains check keeps one entry per listener.
        pendingRemovals.remove(listener);
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(final PickListener listener) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("b.(Lcom/taobao/android/publisher/modules/pick/d$a;)V", new Object[]{this, listener});
            return;
        }
        // Removal runs later on the main looper. A listener removed and then re-added before the
        // post runs stays registered, and it stays in the list until then.
        pendingRemovals.add(listener);
        handler.post(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange change = $ipChange;
                if (change != null) {
                    change.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }
                if (pendingRemovals.remove(listener)
                        && getListeners(PickListenerManager.this).contains(listener)) {
                    getListeners(PickListenerManager.this).remove(listener);
                }
            }
        });
    }


    public List<PickListener> getListeners() {
        IpChange change = $ipChange;
        if (change != null) {
            return (List) change.ipc$dispatch("b.()Ljava/util/List;", new Object[]{this});
        }
        return listeners;
    }
}
