/*
 * Keeps intermediate values from component processing under string keys so one step can leave an
 * object that a later step takes out with removeValue, which also deletes it; a second removal of
 * the same key returns null, and putting a key again replaces the earlier value. HashCartDataStore
 * backs this with a plain, unsynchronized HashMap.
 */
package com.alibaba.android.cart.kit.core;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;
import java.util.Map;

/**
 * 主要用来缓存component处理过程中的一些中间变量，取值时同时移除
 */
public interface CartDataStore {

    /**
     * Keys for the item component currently being handled and for its edit-mode counterpart.
     */
    String KEY_CURRENT_ITEM_COMPONENT = "current_item_component";
    String KEY_CURRENT_ITEM_COMPONENT_EDIT_MODE = "current_item_component_editmode";

    void putValue(String key, Object value);

    Object removeValue(String key);

    final class HashCartDataStore implements CartDataStore {
        public static transient volatile IpChange $ipChange;
        private Map<String, Object> values = new HashMap<String, Object>();

        @Override
        public void putValue(String key, Object value) {
            // When a patch object is installed in $ipChange, the call is forwarded to it and the
            // map is not touched.
            if (null != $ipChange && $ipChange instanceof IpChange) {
                $ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, key, value});
                return;
            }
            values.put(key, value);
        }

        @Override
        public Object removeValue(String key) {
            if (null != $ipChange && $ipChange instanceof IpChange) {
                return $ipChange.ipc$dispatch("a.(Ljava/lang/String;)Ljava/lang/Object;", new Object[]{this, key});
            }
            return values.remove(key);
        }
    }
}
