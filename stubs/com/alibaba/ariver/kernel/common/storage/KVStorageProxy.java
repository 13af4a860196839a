// Stand-in for the mini-app kernel's key-value storage proxy (com.alibaba.ariver.kernel.common.storage.KVStorageProxy): text values kept per group (a mini-app's id) and key; with no host's storage set, the kernel's default here keeps them in memory for the process.
package com.alibaba.ariver.kernel.common.storage;

import com.alibaba.ariver.kernel.api.annotation.DefaultImpl;
import com.alibaba.ariver.kernel.common.Proxiable;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@DefaultImpl("com.alibaba.ariver.kernel.common.storage.KVStorageProxy$InMemory")
public interface KVStorageProxy extends Proxiable {

    /** The value stored under the key in the group; null when none is. */
    String getString(String group, String key);

    void putString(String group, String key, String value);

    void remove(String group, String key);

    /** The values in memory, by group and key. */
    class InMemory implements KVStorageProxy {
        private final Map<String, Map<String, String>> groups = new ConcurrentHashMap<>();

        @Override
        public String getString(String group, String key) {
            Map<String, String> values = groups.get(String.valueOf(group));
            return values == null ? null : values.get(key);
        }

        @Override
        public void putString(String group, String key, String value) {
            groups.computeIfAbsent(String.valueOf(group), g -> new ConcurrentHashMap<>()).put(key, value);
        }

        @Override
        public void remove(String group, String key) {
            Map<String, String> values = groups.get(String.valueOf(group));
            if (values != null) {
                values.remove(key);
            }
        }
    }
}
