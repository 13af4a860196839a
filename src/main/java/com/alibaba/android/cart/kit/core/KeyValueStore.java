/*
 * String-keyed store for handing over an object once, with two predefined keys for the current
 * item component and its edit mode.
 */
package com.alibaba.android.cart.kit.core;

import java.util.HashMap;
import java.util.Map;

public interface KeyValueStore {
    public final static String KEY_CURRENT_ITEM_COMPONENT = "current_item_component";
    public final static String KEY_CURRENT_ITEM_COMPONENT_EDIT_MODE = "current_item_component_editmode";

    void put(String key, Object value);

    Object get(String key);

    /**
     * 普通MAP的实现，只临时保存一下
     */
    public final class KeyValueStoreImpl implements KeyValueStore {
        private Map<String, Object> map = new HashMap<>();

        @Override
        public void put(String key, Object value) {
            map.put(key, value);
        }

        @Override
        public Object get(String key) {
            // Reading removes the entry: after put("a", x), get("a") returns x and a second
            // get("a") returns null.
            return map.remove(key);
        }
    }
}
