/*
 * Pairs a namespace string, held in the field named key, with a weakly referenced
 * StateUpdateListener. StateHub stores these entries per state key. Once the listener has been
 * garbage collected, getListener returns null, and the entry is skipped by notification but stays
 * in its list.
 */
package app.media;

import com.android.alibaba.ip.runtime.IpChange;

import java.lang.ref.WeakReference;

public class StateListenerEntry {
    public static volatile transient IpChange $ipChange;
    private WeakReference<StateUpdateListener> listener;
    private String key;

    public StateListenerEntry(String key, StateUpdateListener listener){
        this.key = key;
        this.listener = new WeakReference<>(listener);
    }

    public String getKey() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("a.()Ljava/lang/String;", new Object[]{this});
        }
        return key;
    }

    public StateUpdateListener getListener() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (StateUpdateListener) change.ipc$dispatch("b.()Ltb/dbx;", new Object[]{this});
        }
        return listener.get();
    }
}
