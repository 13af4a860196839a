/*
 * Static registry that maps string keys to ScopedState objects, so callers using the same key, or
 * owners with the same toString text, share one state. getOrCreate returns the stored entry or
 * adds a new one, and destroy removes the entry and tears down its state. The Object variants turn
 * an owner into a key with keyOf, and they return null or do nothing for a null owner.
 */
package app.media;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.concurrent.ConcurrentHashMap;

public class ScopedStateRegistry {

    public static transient volatile IpChange $ipChange;
    /**
     * ConcurrentHashMap lets threads look up, add and remove entries without an outer lock.
     */
    private static ConcurrentHashMap<String, ScopedState> instances = new ConcurrentHashMap<>();

    public static ScopedState getOrCreate(String key) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (ScopedState) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Ltb/bxb;", new Object[]{key});
        } else if (TextUtils.isEmpty(key)) {
            return null;
        } else {
            if (instances.containsKey(key)) {
                return instances.get(key);
            }
            // If two threads both miss the lookup, putIfAbsent stores only one new ScopedState,
            // and both callers get that stored one.
            ScopedState scopedState = new ScopedState();
            ScopedState existing = instances.putIfAbsent(key, scopedState);
            return existing != null ? existing : scopedState;
        }
    }

    public static ScopedState getOrCreateFor(Object owner) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (ScopedState) ipChange.ipc$dispatch("a.(Ljava/lang/Object;)Ltb/bxb;", new Object[]{owner});
        } else if (owner == null) {
            return null;
        } else {
            return getOrCreate(keyOf(owner));
        }
    }

    public static void destroy(String key) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;)V", new Object[]{key});
        } else if (!TextUtils.isEmpty(key) && instances.containsKey(key)) {
            // The state is removed and then destroyed, which also empties any other reference to
            // it. The next getOrCreate then builds a new one.
            ScopedState removed = instances.remove(key);
            if (removed != null) {
                removed.destroy();
            }
        }
    }

    public static void destroyFor(Object owner) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("b.(Ljava/lang/Object;)V", new Object[]{owner});
        } else if (owner != null) {
            destroy(keyOf(owner));
        }
    }

    public static String keyOf(Object owner) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("c.(Ljava/lang/Object;)Ljava/lang/String;", new Object[]{owner});
        }
        // The key is owner.toString(). Callers check for null first because this call would throw
        // on null, and two owners with equal toString text share one state.
        return owner.toString();
    }
}
