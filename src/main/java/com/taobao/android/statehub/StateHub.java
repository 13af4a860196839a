/*
 * Keeps state values in in-memory maps, one per namespace, mirrors most writes into DataCache, and
 * notifies StateListener objects when a value changes. Observers are indexed by state key, and
 * each entry also carries the namespace it was registered under. On a write, putState and
 * setStateWithMode store the value and then call onStateUpdate on the key's entries whose
 * namespace matches. setDefaultState instead notifies every entry for the key, whatever its
 * namespace. The single instance is built lazily by getInstance, and its constructor links the
 * default namespace to defaultState.
 */
package com.taobao.android.statehub;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.core.ActivityLifecycleHandler;
import app.core.AppContextProvider2;
import app.core.DataCache;
import app.core.DataRequester;
import app.core.ListenerEntry;
import app.core.StateListener;

/**
 * 状态容器，按namespace隔离状态，并在状态更新时通知对应的观察者
 */
public class StateHub {
    /**
     * When this is non-null, every method except the constructor hands its call to ipc$dispatch,
     * with this and its arguments, and returns that result instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * singleton
     */
    private static volatile StateHub instance;
    /**
     * defaultState is stored under this namespace, so getState(defaultNamespace, k) reads what
     * setDefaultState(k, v) wrote, because both use the same map object.
     */
    private final String defaultNamespace = "RetainStateHubNameSpace";

    private StateHub() {
        // Registers a new ActivityLifecycleHandler with the application once, on the first
        // getInstance call, so the application must already be available at that point.
        AppContextProvider2.getApplication().registerActivityLifecycleCallbacks(new ActivityLifecycleHandler());
        // The field initializers below run before this body, so namespaceStates and defaultState
        // are already non-null here even though they are declared later.
        namespaceStates.put(defaultNamespace, defaultState);
    }

    public static StateHub getInstance() {
        IpChange change = $ipChange;
        if (change != null) {
            return (StateHub) change.ipc$dispatch("a.()Lcom/taobao/android/statehub/a;", new Object[0]);
        }
        // Double-checked locking: the volatile instance field lets other threads see a fully built
        // object, and the second check stops two threads from each creating one.
        if (instance == null) {
            synchronized (StateHub.class) {
                if (instance == null) {
                    instance = new StateHub();
                }
            }
        }
        return instance;
    }

    /**
     * 按照namespace隔离的状态
     */
    private HashMap<String, HashMap<String, Object>> namespaceStates = new HashMap<>();
    /**
     * 维护的所有的观察者
     */
    private HashMap<String, List<ListenerEntry>> observers = new HashMap<>();


    /**
     * 默认state
     */
    public HashMap<String, Object> defaultState = new HashMap<>();

    /**
     * 设置状态
     */
    @Deprecated
    public void setDefaultState(String key, Object value) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, key, value});
            return;
        }
        // Writes only to defaultState and never to DataCache. A listener that throws ends the
        // loop, so later listeners for the key miss this update.
        defaultState.put(key, value);
        List<ListenerEntry> entries = observers.get(key);
        if (entries != null) {
            try {
                for (int i = 0; i < entries.size(); i++) {
                    if (entries.get(i).getListener() != null) {
                        entries.get(i).getListener().onStateUpdate(key, value);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置状态
     */
    public void putState(String namespace, String key, Object value) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, namespace, key, value});
            return;
        }
        // Records the value in DataCache with mode 1, the same mode setState uses, before the
        // local map is updated.
        DataCache.getInstance().addMapData(namespace, key, value, 1);
        HashMap<String, Object> states = null;
        states = namespaceStates.get(namespace);
        if (states == null) {
            states = new HashMap<>();
            namespaceStates.put(namespace, states);
        }

        states.put(key, value);
        List<ListenerEntry> entries = observers.get(key);
        if (entries != null) {
            try {
                for (int i = 0; i < entries.size(); i++) {
                    // Matches with equals on the entry's namespace, so an entry registered with a
                    // null namespace is never notified here. In setStateWithMode,
                    // TextUtils.equals(null, null) is true, so the same entry would be notified
                    // there.
                    if (entries.get(i).getKey() != null && entries.get(i).getKey().equals(namespace)) {
                        if (entries.get(i).getListener() != null) {
                            entries.get(i).getListener().onStateUpdate(key, value);
                        }
                    }
                }
            } catch (Exception e) {
                // A listener exception is printed and stops the remaining notifications, but the
                // value has already been stored.
                e.printStackTrace();
            }
        }
    }

    /**
     * A null listener is ignored. The key's list is created on first use and is kept even after it
     * becomes empty.
     */
    public void addObserver(String namespace, String key, StateListener listener) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ltb/bwu;)V", new Object[]{this, namespace, key, listener});
            return;
        }
        if (listener != null) {
            List<ListenerEntry> entries = observers.get(key);
            if (entries == null) {
                entries = new ArrayList<ListenerEntry>();
                observers.put(key, entries);
            }
            // The same listener is added at most once per namespace and key. Registering it under
            // a second namespace for the same key adds a second entry.
            if (!hasObserver(namespace, entries, listener)) {
                entries.add(new ListenerEntry(namespace, listener));
            }

        }
    }

    /**
     * Removes only the earliest-registered entry for the key whose namespace matches, whatever its
     * listener.
     */
    public void removeFirstObserver(String namespace, String key) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, namespace, key});
            return;
        }

        List<ListenerEntry> entries = observers.get(key);
        if (entries != null) {
            try {
                for (int i = 0; i < entries.size(); i++) {
                    if (TextUtils.equals(entries.get(i).getKey(),namespace)) {
                        entries.remove(i);
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private boolean hasObserver(String namespce, List<ListenerEntry> entries, StateListener listener) {
        IpChange change = $ipChange;
        if (change != null) {
            return (Boolean) change.ipc$dispatch("a.(Ljava/lang/String;Ljava/util/List;Ltb/bwu;)Z", new Object[]{this, namespce, entries, listener});
        }
        for (int i = 0; i < entries.size(); i++) {
            // listener is non-null here because addObserver returns early on null.
            if (TextUtils.equals(entries.get(i).getKey(), namespce) && listener.equals(entries.get(i).getListener())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 向DataCache注册数据提供者
     */
    public void addListener(String key, DataRequester requester, boolean priority) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(Ljava/lang/String;Ltb/bwt;Z)V", new Object[]{this, key, requester, new Boolean(priority)});
            return;
        }
        // Only forwards to DataCache.register and leaves observers unchanged.
        DataCache.getInstance().register(key, requester, priority);

    }

    /**
     * 不区分namespace，直接写入DataCache
     */
    @Deprecated
    public void setGlobalState(String key, Object value) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("b.(Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, key, value});
            return;
        }
        // Writes to DataCache with mode 0 only. namespaceStates is not touched, so getState will
        // not return this value.
        DataCache.getInstance().addData(key, value, 0);
    }

    public void setState(String namespace, String key, Object value) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("b.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, namespace, key, value});
            return;
        }
        // Same as setStateWithMode with mode 1.
        setStateWithMode(namespace, key, value, 1);
    }

    /**
     * 按指定模式设置状态，并通知该namespace下的观察者
     */
    @Deprecated
    public void setStateWithMode(String namespace, String key, Object value, int mode) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;I)V", new Object[]{this, namespace, key, value, new Integer(mode)});
            return;
        }
        HashMap<String, Object> states = namespaceStates.get(namespace);
        if (states == null) {
            states = new HashMap<>();
            namespaceStates.put(namespace, states);
        }

        // The local map is updated before notifying, so a listener that calls getState inside
        // onStateUpdate sees the new value.
        states.put(key, value);
        //初始化保存key的行为
        DataCache.getInstance().addMapData(namespace, key, value, mode);
        List<ListenerEntry> entries = observers.get(key);
        if (entries != null) {
            // There is no try/catch here: an exception from a listener reaches the caller, after
            // the value has been stored in both the map and DataCache.
            for (int i = 0; i < entries.size(); i++) {
                if (entries.get(i).getListener() != null && TextUtils.equals(entries.get(i).getKey(),namespace)) {
                    entries.get(i).getListener().onStateUpdate(key, value);
                }
            }
        }

    }

    /**
     * 业务方拿到状态
     */
    @Nullable
    public Object getState(String namespace, String key) {
        IpChange change = $ipChange;
        if (change != null) {
            return change.ipc$dispatch("b.(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/Object;", new Object[]{this, namespace, key});
        }
        // Returns null when the namespace is unknown, when the key is absent, and when null was
        // stored, and callers cannot tell these cases apart.
        HashMap<String, Object> states = namespaceStates.get(namespace);
        if (states == null) {
            return null;
        } else {
            return states.get(key);
        }
    }

    public void removeObserver(String namespace, String key, StateListener listener) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("b.(Ljava/lang/String;Ljava/lang/String;Ltb/bwu;)V", new Object[]{this, namespace, key, listener});
            return;
        }
        List<ListenerEntry> entries = observers.get(key);
        if (entries != null) {
            try {
                for (int i = 0; i < entries.size(); i++) {
                    // Entry listeners are never null because addObserver rejects null. Because
                    // addObserver also blocks duplicates, at most one entry matches, and the break
                    // stops after removing it.
                    if (TextUtils.equals(entries.get(i).getKey(), namespace) && entries.get(i).getListener().equals(listener)) {
                        entries.remove(i);
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
