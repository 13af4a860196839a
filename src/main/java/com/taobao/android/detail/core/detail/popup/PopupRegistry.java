/*
 * Maps non-empty string keys to PopupHandlers. The map is created on the first valid register and
 * dropped by clear, so find returns null before any registration and after clear. Registering an
 * existing key replaces its handler.
 */
package com.taobao.android.detail.core.detail.popup;

import android.text.TextUtils;

import java.util.HashMap;

public class PopupRegistry {

    public HashMap<String, PopupHandler> handlers;

    public void register(String key, PopupHandler handler) {
        if (!TextUtils.isEmpty(key) && handler != null) {
            if (handlers == null) {
                handlers = new HashMap<>();
            }
            handlers.put(key, handler);
        }
    }

    public PopupHandler find(String key) {
        if (handlers == null) {
            return null;
        }
        return handlers.get(key);
    }

    public void clear() {
        if (handlers != null) {
            handlers.clear();
            handlers = null;
        }
    }

}
