/*
 * Process-wide key-value store grouped by namespace, with change listeners. Writes through
 * setState, putState or putStateWithPolicy store the value in the namespace's map, record it in
 * EventBuffer with a policy number, and notify the strong entries registered for that key in that
 * namespace, then the weak listeners registered for the whole namespace. Strong entries are kept
 * in listeners, keyed by state key, and each entry carries its namespace; weak listeners are kept
 * in weakListeners, keyed by namespace. Building the singleton also registers the activity
 * lifecycle listener that flushes EventBuffer.
 */
package app.media;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StateHub {
    public static volatile transient IpChange $ipChange;
    /**
     * Namespace under which defaultState is stored, so getState with this name reads the values
     * written by putDefaultState.
     */
    private final String defaultNameSpace = "RetainStateHubNameSpace";

    /**
     * Maps a namespace name to that namespace's key-value map; a namespace's map is created on the
     * first write to it.
     */
    private HashMap<String, HashMap<String, Object>> namespaces;
    public HashMap<String, Object> defaultState = new HashMap<>();

    /**
     * Maps a state key to the entries registered for it. An entry fires only when its namespace
     * matches the written namespace, except in putDefaultState, which ignores namespaces.
     */
    private HashMap<String,List<StateListenerEntry>> listeners;
    /**
     * Maps a namespace to weakly held listeners that hear every key written in that namespace;
     * entries whose listener was collected stay in the list and are skipped.
     */
    private HashMap<String,List<WeakReference<StateUpdateListener>>> weakListeners = new HashMap<>();

    /**
     * volatile, so the double-checked locking in getInstance sees a fully constructed object.
     */
    private static volatile StateHub instance;

    private StateHub(){
        namespaces = new HashMap<>();
        listeners = new HashMap<>();
        // Needs ApplicationHolder to supply the application at the first getInstance call.
        ApplicationHolder.getApplication().registerActivityLifecycleCallbacks(new ActivityLifecycleListener2());
        namespaces.put(defaultNameSpace,defaultState);
    }

    public static StateHub getInstance(){
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (StateHub) change.ipc$dispatch("a.()Ltb/dbt;", new Object[0]);
        }
        // Double-checked locking: the unlocked check skips synchronization once the hub exists,
        // and the locked re-check keeps two threads from building two hubs.
        if(instance==null){
            synchronized (StateHub.class){
                if(instance == null){
                    instance = new StateHub();
                }
            }
        }
        return instance;
    }

    @Deprecated
    public void putDefaultState(String key, Object value){
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, key, value});
            return;
        }
        // Writes only to defaultState and never records the value in EventBuffer.
        defaultState.put(key,value);
        List<StateListenerEntry> listenerEntries = this.listeners.get(key);
        if(listenerEntries == null){
            return;
        }
        try {
            // Notifies every entry for the key, whatever its namespace, and skips entries whose
            // listener was collected. An exception from one listener stops the remaining ones and
            // is printed, not thrown.
            for (int i = 0; i<listenerEntries.size(); i++) {
                if (listenerEntries.get(i).getListener() != null) {
                    listenerEntries.get(i).getListener().onStateUpdate(key, value);
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void putState(String nameSpace, String key, Object value){
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, nameSpace, key, value});
            return;
        }
        // Recorded with policy 1, the same policy setState uses, before the value is stored.
        EventBuffer.getInstance().addParam(nameSpace,key,value,1);
        HashMap<String,Object> state = namespaces.get(nameSpace);
        if(state == null){
            state = new HashMap<>();
            namespaces.put(nameSpace,state);
        }

        state.put(key,value);
        List<StateListenerEntry> listenerEntries = this.listeners.get(key);
        if(listenerEntries == null){
            return;
        }
        try {
            for (int i = 0; i<listenerEntries.size(); i++) {
                // Only entries registered for this namespace fire; for example, putState("a", "k",
                // v) skips an entry registered as ("b", "k").
                if (listenerEntries.get(i).getKey() != null && listenerEntries.get(i).getKey().equals(nameSpace) && listenerEntries.get(i).getListener() != null) {
                    listenerEntries.get(i).getListener().onStateUpdate(key, value);
                }
            }
            // Weak listeners for the namespace hear every key written there, not only this key.
            List<WeakReference<StateUpdateListener>> weakReferences = this.weakListeners.get(nameSpace);
            if(weakReferences != null){
                for (int i = 0; i<weakReferences.size(); i++) {
                    WeakReference<StateUpdateListener> ref = weakReferences.get(i);
                    if(ref != null && ref.get() != null){
                        ref.get().onStateUpdate(key,value);
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void registerListener(String nameSpace,String key, StateUpdateListener listener){
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ltb/dbx;)V", new Object[]{this, nameSpace, key, listener});
            return;
        }
        // A null listener is ignored, so no entry starts out holding null.
        if(listener == null){
            return;
        }
        // Entries are grouped by state key, and the namespace is kept inside each
        // StateListenerEntry.
        List<StateListenerEntry> listenerEntries = this.listeners.get(key);
        if(listenerEntries == null){
            listenerEntries = new ArrayList<>();
            this.listeners.put(key,listenerEntries);
        }
        // A different listener for the same namespace and key may still be added.
        if(containsListener(nameSpace,listenerEntries,listener)){
            return;
        }
        // The entry holds the listener weakly, so the caller must keep its own strong reference
        // for callbacks to keep arriving.
        listenerEntries.add(new StateListenerEntry(nameSpace,listener));
    }

    public void registerWeakListener(String nameSpace,StateUpdateListener listener){
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("a.(Ljava/lang/String;Ltb/dbx;)V", new Object[]{this, nameSpace, listener});
            return;
        }
        if(listener == null){
            return;
        }
        List<WeakReference<StateUpdateListener>> listenerEntries = this.weakListeners.get(nameSpace);
        if(listenerEntries == null){
            listenerEntries = new ArrayList<>();
            this.weakListeners.put(nameSpace,listenerEntries);
        }
        // There is no duplicate check here, so a listener registered twice is notified twice.
        listenerEntries.add(new WeakReference(listener));
    }

    public void removeListenerByName(String nameSpace,String key){
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, nameSpace, key});
            return;
        }
        List<StateListenerEntry> listenerEntries = this.listeners.get(key);
        if(listenerEntries == null){
            return;
        }
        try {
            // Removes only the first entry in this namespace for the key, whichever listener it
            // holds; returning right after the removal avoids walking shifted indices.
            for (int i = 0; i<listenerEntries.size(); i++) {
                if (TextUtils.equals(listenerEntries.get(i).getKey(), nameSpace)) {
                    listenerEntries.remove(i);
                    return;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private boolean containsListener(String nameSpace, List<StateListenerEntry> listenerEntries, StateUpdateListener listener) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Boolean) change.ipc$dispatch("a.(Ljava/lang/String;Ljava/util/List;Ltb/dbx;)Z", new Object[]{this, nameSpace, listenerEntries, listener});
        }
        // An entry whose listener was collected matches nothing, so the listener can be added
        // again.
        for (int i = 0; i<listenerEntries.size(); i++) {
            // Compares with equals, so a listener that equals an existing one counts as already
            // present.
            if(TextUtils.equals(listenerEntries.get(i).getKey(), nameSpace) && listener.equals(listenerEntries.get(i).getListener())) {
                return true;
            }
        }
        return false;
    }

    public void registerCallback(String name, JsonRequestHandler handler,boolean useWeak){
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("a.(Ljava/lang/String;Ltb/dbw;Z)V", new Object[]{this, name, handler, new Boolean(useWeak)});
            return;
        }
        // The handler is kept by EventBuffer, not by the hub, and useWeak is passed through
        // unchanged.
        EventBuffer.getInstance().registerHandler(name,handler,useWeak);
    }

    @Deprecated
    public void putRetainedState(String key, Object value){
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("b.(Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, key, value});
            return;
        }
        // Goes to EventBuffer with policy 0 only; the value is not stored in any namespace, so
        // getState does not return it.
        EventBuffer.getInstance().addEvent(key,value,0);
    }



    public void setState(String nameSpace, String key, Object value){
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("b.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, nameSpace, key, value});
            return;
        }
        // Behaves the same as putStateWithPolicy with policy 1.
        putStateWithPolicy(nameSpace,key,value,1);
    }

    @Deprecated
    public void putStateWithPolicy(String nameSpace, String key, Object value, int policy) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;I)V", new Object[]{this, nameSpace, key, value, new Integer(policy)});
            return;
        }

        // Stores the value before recording it in EventBuffer, where putState records it first.
        HashMap<String,Object> state = namespaces.get(nameSpace);
        if(state == null){
            state = new HashMap<>();
            namespaces.put(nameSpace,state);
        }
        state.put(key,value);

        EventBuffer.getInstance().addParam(nameSpace,key,value,policy);

        List<StateListenerEntry> listenerEntries = this.listeners.get(key);
        if(listenerEntries == null){
            return;
        }

        // There is no try block here, so an exception thrown by a listener reaches the caller
        // after the value has already been stored and recorded.
        for (int i = 0; i<listenerEntries.size(); i++) {
            if (listenerEntries.get(i).getListener() != null) {
                if(TextUtils.equals(listenerEntries.get(i).getKey(),nameSpace)) {
                    listenerEntries.get(i).getListener().onStateUpdate(key, value);
                }
            }
        }

        List<WeakReference<StateUpdateListener>> weakReferences = this.weakListeners.get(nameSpace);
        if(weakReferences != null){
            for (int i = 0; i<weakReferences.size(); i++) {
                WeakReference<StateUpdateListener> ref = weakReferences.get(i);
                if(ref != null && ref.get() != null){
                    ref.get().onStateUpdate(key,value);
                }
            }
        }
    }

    @Nullable
    public Object getState(String nameSpace, String key) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return change.ipc$dispatch("b.(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/Object;", new Object[]{this, nameSpace, key});
        }
        // Returns null for an unknown namespace, for a missing key, and for a stored null value
        // alike.
        HashMap<String,Object> map = namespaces.get(nameSpace);
        if(null== map){
            return null;
        }else {
            return map.get(key);
        }
    }


    public void unregisterListener(String nameSpace, String key, StateUpdateListener listener) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("b.(Ljava/lang/String;Ljava/lang/String;Ltb/dbx;)V", new Object[]{this, nameSpace, key, listener});
            return;
        }
        // Removes the first entry that matches both the namespace and the listener by equals;
        // entries whose listener was collected are passed over and stay in the list.
        List<StateListenerEntry> listenerEntries = this.listeners.get(key);
        if(listenerEntries == null){
            return;
        }
        try {
            for (int i = 0; i<listenerEntries.size(); i++) {
                if (TextUtils.equals(listenerEntries.get(i).getKey(), nameSpace)) {
                    if (listenerEntries.get(i).getListener() != null) {
                        if (listenerEntries.get(i).getListener().equals(listener)) {
                            listenerEntries.remove(i);
                            return;
                        }
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
