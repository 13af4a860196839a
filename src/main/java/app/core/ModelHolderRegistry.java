/*
 * Keeps a static map from string keys to ModelHolder instances, creating a holder on first lookup
 * and destroying it on removal. Object keys become strings through toKey, so two objects with
 * equal toString output share one holder. Empty string keys and null object keys are ignored:
 * lookups return null and removals do nothing. When $ipChange is set, each method returns its
 * ipc$dispatch result instead.
 */
package app.core;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.concurrent.ConcurrentHashMap;

public class ModelHolderRegistry {

    public static transient volatile IpChange $ipChange;
    private static ConcurrentHashMap<String, ModelHolder> holders = new ConcurrentHashMap<>();

    public static ModelHolder getInstance(String key) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ModelHolder) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Ltb/bdc;", new Object[]{key});
        } else if (TextUtils.isEmpty(key)) {
            return null;
        } else {
            if (holders.containsKey(key)) {
                return holders.get(key);
            }
            ModelHolder holder = new ModelHolder();
            // putIfAbsent settles the case where two threads both miss containsKey. Only the first
            // holder is stored and both callers get it, while the other new holder, with its fresh
            // AdapterHub, is discarded.
            ModelHolder existing = holders.putIfAbsent(key, holder);
            return existing != null ? existing : holder;
        }
    }

    public static ModelHolder getInstance(Object key) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ModelHolder) ipChange.ipc$dispatch("a.(Ljava/lang/Object;)Ltb/bdc;", new Object[]{key});
        } else if (key == null) {
            return null;
        } else {
            return getInstance(toKey(key));
        }
    }

    public static void remove(String key) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;)V", new Object[]{key});
        } else if (!TextUtils.isEmpty(key) && holders.containsKey(key)) {
            // The holder is unmapped and then destroyed, so anyone still holding it gets a null
            // model afterwards.
            ModelHolder removed = holders.remove(key);
            if (removed != null) {
                removed.destroy();
            }
        }
    }

    public static void remove(Object key) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Ljava/lang/Object;)V", new Object[]{key});
        } else if (key != null) {
            remove(toKey(key));
        }
    }

    public static String toKey(Object obj) {
        IpChange ipChange = $ipChange;
        // Calls toString directly, so a null argument throws; both Object overloads check for null
        // before calling this.
        return ipChange != null ? (String) ipChange.ipc$dispatch("c.(Ljava/lang/Object;)Ljava/lang/String;", new Object[]{obj}) : obj.toString();
    }
}
