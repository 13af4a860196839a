/*
 * Pairs a string key with a StateListener, both set once in the constructor and read back through
 * two getters. There are no setters, and each getter defers to the $ipChange field when it is set.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

public class ListenerEntry {

    public static transient volatile IpChange $ipChange;

    private String key;
    private StateListener listener;

    public ListenerEntry(String key, StateListener listener) {
        this.key = key;
        this.listener = listener;
    }

    public String getKey() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (String)ipChange.ipc$dispatch("a.()Ljava/lang/String;", new Object[]{this}) : this.key;
    }

    public StateListener getListener() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (StateListener)ipChange.ipc$dispatch("b.()Ltb/bwu;", new Object[]{this}) : this.listener;
    }
}
